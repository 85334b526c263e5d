package unnamed;

/**
 * Key generator of an archive: numbers keys from a sequence.
 */
public class KeyGenerator {
	protected long sequence;

	public KeyGenerator() {
	}

	public KeyGenerator(KeyGenerator source) {
		sequence = source.sequence;
	}

	/**
	 * The id "0" cannot be used as a key.
	 */
	public boolean isUsable(AttributeSet attr) {
		return !"0".equals(attr.getId());
	}

	public synchronized String nextKey(AttributeSet attr) {
		// Pre-increment: the first key of a new generator is "1".
		return Long.toString(++sequence);
	}

	/**
	 * Raises the sequence to the highest numeric id seen, so later keys don't repeat it.
	 * Non-numeric ids are ignored.
	 */
	public void updateFrom(AttributeSet attr) {
		try {
			long n = Long.parseLong(attr.getId());
			if (n > sequence)
				sequence = n;
		} catch (NumberFormatException e) {
		}
	}

	public Object copy() throws CloneException {
		return new KeyGenerator(this);
	}
}
