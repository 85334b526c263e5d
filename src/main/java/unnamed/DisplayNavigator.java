package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Shows the screens of the application on its Display.
 */
public class DisplayNavigator {
	private final Display display;

	public DisplayNavigator(Display display) {
		this.display = display;
	}

	public final Display getDisplay() {
		return display;
	}

	public final void show(Displayable screen) {
		display.setCurrent(screen);
	}

	/**
	 * Builds the screen of the provider and shows it. With a wait screen, that is
	 * shown first and the screen is built on a background thread.
	 */
	public final void runTask(Displayable wait, DisplayProvider provider) {
		// With a wait screen, DisplayThread builds the screen on a background thread and this call
		// returns at once.
		if (wait != null) {
			show(wait);
			new DisplayThread(provider, this).start();
			return;
		}
		Displayable screen = provider.createScreen();
		// A null screen leaves the current screen as it is.
		if (screen != null) {
			show(screen);
		}
	}

	/**
	 * Behaves exactly like runTask.
	 */
	public final void showOrFallback(Displayable wait, DisplayProvider provider) {
		runTask(wait, provider);
	}
}
