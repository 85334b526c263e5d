package unnamed;

/**
 * The menu entry of the help text.
 */
public final class HelpEntry extends ScreenEntry {
	/**
	 * All behaviour comes from ScreenEntry.
	 */
	public HelpEntry(AppMidlet midlet, String label, String iconName, DisplayProvider factory) {
		super(midlet, label, iconName, factory);
	}
}
