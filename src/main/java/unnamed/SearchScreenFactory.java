package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Builds the search screen.
 */
final class SearchScreenFactory implements DisplayProvider {
	private final AppMidlet context;
	private final MenuIcons returnScreen;

	SearchScreenFactory(AppMidlet context, MenuIcons returnScreen) {
		this.context = context;
		this.returnScreen = returnScreen;
	}

	public final Displayable createScreen() {
		// A new form each time; returnScreen must be a Displayable or the cast fails.
		return new SearchForm(context, (Displayable) returnScreen);
	}
}
