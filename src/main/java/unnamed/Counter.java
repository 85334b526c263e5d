package unnamed;

/**
 * A mutable int counter.
 */
final class Counter {
	private int value;

	Counter(int value) {
		this.value = value;
	}

	final void add(int n) {
		value += n;
	}

	final int get() {
		return value;
	}
}
