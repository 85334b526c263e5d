package unnamed;

/**
 * The header attributes of an object being read, by name.
 */
public interface ItemCollection {
	Object remove(Object key);

	int size();
}
