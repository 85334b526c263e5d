package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Asks whether to leave the program: yes saves and exits, no returns to the menu.
 */
final class ExitScreenFactory implements DisplayProvider {
	final AppMidlet midlet;

	ExitScreenFactory(AppMidlet midlet) {
		this.midlet = midlet;
	}

	public final Displayable createScreen() {
		// All four texts are looked up through getText, so they follow the current language.
		return midlet.createConfirmForm(midlet.getText("Exit"), midlet.getText("QExit"), midlet.getText("Yes"), midlet.getText("No"), new SaveAndExitAction(this), new ReturnAction(this));
	}
}
