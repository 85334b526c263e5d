package unnamed;

/**
 * The header attributes of an object being read, by name.
 */
public interface HeaderAttributes {
	/**
	 * Takes an attribute out by name and returns its value.
	 */
	Object remove(Object key);

	int size();
}
