package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Asks whether to leave the program: yes saves and exits, no returns to the menu.
 */
final class LockOrExitScreenFactory implements DisplayProvider {
	final AppMidlet lockScreen;

	LockOrExitScreenFactory(AppMidlet lockScreen) {
		this.lockScreen = lockScreen;
	}

	public final Displayable getDisplay() {
		return lockScreen.createMessageForm(lockScreen.getText("Exit"), lockScreen.getText("QExit"), lockScreen.getText("Yes"), lockScreen.getText("No"), new CancelAction(this), new ReturnAction(this));
	}
}
