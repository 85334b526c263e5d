package unnamed;

/**
 * Notified when an icon of a grid or list is chosen.
 */
public interface ValueListener {
	void onValueSelected(ThemedIcon item);
}
