/*
 * Builds a license entry screen: four short text fields for the key, followed by read-only lines
 * for the device serial, the licensed product name, the program version and a case hint. Save
 * concatenates the fields and passes the result to LicenseManager.installLicense. Back shows the
 * return screen. Install failures are reported through the manager's UI host, and any other
 * command goes to the superclass handler.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class LicenseActivationForm extends NavigableForm implements
		CommandListener {

	private LicenseManager controller;

	public Command backCommand, saveCommand;

	private String programVersion;

	/**
	 * Always four fields of at most five characters each; activateLicense joins them in index
	 * order.
	 */
	private TextField[] licenseFields;

	public LicenseActivationForm(DisplayNavigator midlet,
			Displayable returnTo, LicenseManager controller, String programVersion) {
		this(Localizer.getText("CaseMidlet", "LicActivation"), midlet, returnTo, controller, programVersion);
	}

	private LicenseActivationForm(String title, DisplayNavigator midlet,
			Displayable returnTo, LicenseManager controller, String programVersion) {
		super(title, midlet, returnTo);

		this.controller = controller;
		this.programVersion = programVersion;

		// Empties the form so that only the items appended below appear on it.
		this.deleteAll();

		licenseFields = new TextField[4];
		for (int i = 0; i < 4; i++) {
			// The label reads as the localized text plus the position, e.g. "<LicTxt> 3:".
			// SENSITIVE marks the input as data the device should not store or predict.
			licenseFields[i] = new TextField(Localizer.getText("Settings",
					"LicTxt")
					+ " " + (i + 1) + ":", "", 5, TextField.SENSITIVE);
			this.append(licenseFields[i]);
		}

		// If getSerialKey or any later item throws, the remaining info lines are skipped, but the
		// commands below are still created.
		try {
			addStringItem(new StringItem(Localizer.getText("CaseMidlet",
					"DeviceID"), this.controller.getSerialKey()));
			// A failure to load the license drops only the product name line; the version and hint
			// lines still follow.
			try {
				addStringItem(new StringItem(Localizer.getText("CaseMidlet",
						"Program"), this.controller.loadLicense().productName));
			} catch (Exception e) {
				e.printStackTrace();
			}
			addStringItem(new StringItem(Localizer.getText("CaseMidlet",
					"ProgramVersion"), this.programVersion));
			addStringItem(new StringItem(Localizer.getText("CaseMidlet",
					"IgnoreCase")
					+ " !", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String save = "Save";

		this.removeCommand(saveCommand);
		this.removeCommand(backCommand);
		// Back uses type BACK with priority 1; Save uses OK with priority 2.
		backCommand = new Command(Localizer.getText("CaseMidlet", "Back"),
				Command.BACK, 1);
		saveCommand = new Command(Localizer.getText("Settings", save),
				Command.OK, 2);

		this.addCommand(saveCommand);
		this.addCommand(backCommand);
	}

	protected final void initCommands() {
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Every command counts as user activity, even ones passed on to the superclass.
		controller.noteActivity();
		if (command == saveCommand) {
			activateLicense();
		} else if (command == backCommand) {
			getNavigator().show(getReturnTo());
		} else {
			super.commandAction(command, displayable);
		}
	}

	/**
	 * Empty fields add nothing, so four 5-character entries give a 20-character key, while a blank
	 * third field gives 15. The return screen and a ScreenSwitchTask for this form are handed to
	 * the manager together with the key.
	 */
	public final boolean activateLicense() {
		String licData = "";
		for (int i = 0; i < 4; i++) {
			licData += licenseFields[i].getString();
		}

		try {
			controller.installLicense(getReturnTo( ), new ScreenSwitchTask(this), "comm", licData);
		} catch (WrongKeyException e) {
			controller.getUiHost().showError(this, null,
					Localizer.getText("Settings","LicKeyWrong"));
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			controller.getUiHost().showError(
					getReturnTo() == null ? this : getReturnTo(), null,
					Localizer.getText("Settings","LicWrong"));
			return false;
		}

		return true;
	}

	public final void onBack() {
	}

	public final void run() {
	}

}
