package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * The services of the MIDlet that screens and the licence store call back.
 */
public interface DisplayCallbacks extends ActivityTracker {
	void bindAction(Displayable parent, Runnable runnable);

	void bindCommand(Displayable parent, Runnable runnable);

	void lock();

	String[] getChoices();

	String getHint();

	String getLabel();

	void refresh();

	/**
	 * Reports ex with message against the target displayable.
	 */
	void showError(Displayable target, Exception ex, String message);
}
