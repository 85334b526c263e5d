package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Creates the screen from the application's display, current screen,
 * archive and store.
 */
final class DisplayableFactory implements DisplayProvider {
	
	private AppMidlet owner;

	// Avoid creation from outside package
	DisplayableFactory(AppMidlet owner) {
		this.owner = owner;
	}

	public final Displayable getDisplay() {
		return owner.createScreen(owner.display, owner.currentScreen,
				owner.archive, owner.store);
	}
}
