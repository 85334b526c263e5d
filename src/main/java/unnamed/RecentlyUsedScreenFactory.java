package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Builds the list of the recently used items.
 */
final class RecentlyUsedScreenFactory implements DisplayProvider {
	private final AppMidlet context;
	private final MenuIcons returnScreen;

	RecentlyUsedScreenFactory(AppMidlet context, MenuIcons returnScreen) {
		this.context = context;
		this.returnScreen = returnScreen;
	}

	/**
	 * A new list is built on each call; returnScreen must be a Displayable or the cast fails.
	 */
	public final Displayable createScreen() {
		ItemListScreen screen = new ItemListScreen(context.getText("RecentlyUsed"), context.display, (Displayable) returnScreen, context.archive, context.archive.getArchive().ensureRecent());
		screen.setListener(new FavoritesListener(context, screen));
		return screen;
	}
}
