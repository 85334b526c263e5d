package unnamed;

/**
 * Holds the labelled icons of the main menu.
 */
public interface MenuIcons {
	/** Creates and adds the icon for a menu entry. */
	ThemedIcon addIcon(String label, String iconName);

	/** Removes all icons. */
	void removeIcons();
}
