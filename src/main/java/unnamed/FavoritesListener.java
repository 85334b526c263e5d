package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Opens the item chosen in a list of favorite or recently used items.
 */
final class FavoritesListener extends Callback {
	private final AppMidlet context;
	private final ItemListScreen screen;

	FavoritesListener(AppMidlet context, ItemListScreen screen) {
		this.context = context;
		this.screen = screen;
	}

	/**
	 * Only command 0, View, acts. o must be the chosen Record, or the cast throws
	 * ClassCastException.
	 */
	public final void handleCommand(Displayable d, int command, Object o) {
		if (command == 0) {
			context.display.show(context.createItemForm(false, false, false, null, screen, (Record) o, false, "Save"));
		}
	}

	public final String[] getCommandLabels() {
		return new String[] {context.getText("View")};
	}

	public final void noteActivity() {
		context.noteActivity();
	}

	/**
	 * Nothing to do after a save.
	 */
	public final void onSaved() {
	}
}
