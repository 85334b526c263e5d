/*
 * Builds a new favorites list screen on each call, titled with the localized "Favorites" text and
 * backed by the favorites of the context's archive.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Builds the favorites list screen; the given return screen is shown when leaving it.
 */
final class FavoritesScreenFactory
    implements DisplayProvider {
    final AppMidlet context;
    private final MenuIcons returnScreen;

    FavoritesScreenFactory(AppMidlet context, MenuIcons returnScreen) {
        this.context = context;
        this.returnScreen = returnScreen;
    }

    public final Displayable createScreen() {
        // The return screen is cast to Displayable, so the MenuIcons passed in must be one.
        ItemListScreen screen = new ItemListScreen(this.context.getText("Favorites"), this.context.display, (Displayable) this.returnScreen, this.context.archive, this.context.archive.getArchive().ensureFavorites());
        // The listener is attached after construction because it takes the screen instance itself.
        screen.setListener( new FavoritesListener(this.context, screen));
        return (Displayable) screen;
    }

}
