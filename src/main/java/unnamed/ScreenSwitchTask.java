package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Returns from the licence activation once the licence is stored.
 */
final class ScreenSwitchTask implements Runnable {
	private final LicenseActivationForm form;

	ScreenSwitchTask(LicenseActivationForm form) {
		this.form = form;
	}

	public final void run() {
		Displayable next = form.getReturnTo();
		// With no return screen nothing is shown. A settings screen refreshes its summary first,
		// so it shows the stored licence.
		if (next != null) {
			if (next instanceof SettingsScreen) {
				((SettingsScreen) next).showSummary();
			}
			form.getNavigator().show(next);
		}
	}
}
