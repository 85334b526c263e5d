package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The settings screen of Sejfik, with the change of the password.
 */
final class SejfikSettingsScreen extends SettingsScreen {
	private Command passwordCommand;

	SejfikSettingsScreen(String title, DisplayNavigator navigator, Displayable returnTo, LicenseManager store, PasswordHandler context) {
		super(title, navigator, returnTo, store, context);
	}

	protected void addExtraCommands() {
		if (passwordCommand == null) {
			passwordCommand = new Command(labelOf("ChangePassword"), Command.SCREEN, 5);
		}
		addCommand(passwordCommand);
	}

	protected void deleteStore() {
		context.deleteRecord();
		super.deleteStore();
	}

	protected boolean handleCommand(Command c) {
		if (c != passwordCommand) {
			return false;
		}
		getNavigator().show(new PasswordChangeScreen(labelOf("ChangePassword"), getNavigator(), this, store, context, 2));
		return true;
	}
}
