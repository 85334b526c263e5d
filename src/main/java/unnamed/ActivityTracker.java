package unnamed;

/**
 * Told of each key or command (the lock timer counts from the last one) and asked for the font size of lists.
 */
public interface ActivityTracker {

	int getListFontSize();

	/**
	 * Restarts the lock timer, so call it for every key press and every command.
	 */
	void noteActivity();
}
