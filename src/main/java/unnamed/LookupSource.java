package unnamed;

/**
 * Holds the labelled icons of the main menu.
 */
public interface LookupSource {
	/** Creates and adds the icon for a menu entry. */
	ThemedIcon lookup(String label, String iconName);

	/** Removes all icons. */
	void close();
}
