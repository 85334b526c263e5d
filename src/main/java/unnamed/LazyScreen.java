package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * A menu entry whose screen is built once and then shown again.
 */
public final class LazyScreen extends ScreenEntry {
	private Displayable screen;

	public LazyScreen(AppMidlet midlet, String label, String iconName, DisplayProvider factory) {
		super(midlet, label, iconName, factory);
	}

	protected Displayable createScreen() {
		// Built on the first call, and the same instance is returned after that. There is no guard
		// against concurrent first calls.
		if (screen == null) {
			screen = super.createScreen();
		}
		return screen;
	}
}
