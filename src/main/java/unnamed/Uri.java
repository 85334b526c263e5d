package unnamed;

/**
 * A URL as text.
 */
public final class Uri {
	private final String text;

	public Uri(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
