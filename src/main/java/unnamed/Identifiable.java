package unnamed;

/**
 * An object with a key.
 */
public interface Identifiable {
	/**
	 * Returns the key this object is identified by.
	 */
	String getKey();
}
