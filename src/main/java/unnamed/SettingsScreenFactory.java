package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Creates the screen from the application's display, current screen,
 * archive and store.
 */
final class SettingsScreenFactory implements DisplayProvider {
	
	private AppMidlet owner;

	// Avoid creation from outside package
	SettingsScreenFactory(AppMidlet owner) {
		this.owner = owner;
	}

	public final Displayable createScreen() {
		// The owner's current screen, archive and store are read at each call, so later changes
		// are picked up.
		return owner.createSettingsScreen(owner.display, owner.currentScreen,
				owner.archive, owner.store);
	}
}
