package unnamed;

import javax.microedition.lcdui.Command;

public final class CommandDefaults extends Commands {
	/**
	 * Initializes the static commands that are used by this application.
	 */
	public static void initialize() {
		Commands.okCommand = new Command(Localizer.getText("WidgetUtils", "OK"),
				Command.OK, 1);
		Commands.exitCommand = new Command(Localizer.getText("WidgetUtils",
				"Exit"), Command.ITEM, 8);
		Commands.backCommand = new Command(Localizer.getText("WidgetUtils",
				"Back"), Command.BACK, 2);
	}
}
