package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Builds the help screen from the "help" text of the current language.
 */
final class HelpScreenFactory implements DisplayProvider, CommandListener {
	private final AppMidlet context;
	private final MenuIcons returnScreen;

	HelpScreenFactory(AppMidlet context, MenuIcons returnScreen) {
		this.context = context;
		this.returnScreen = returnScreen;
	}

	public final Displayable createScreen() {
		Form form = new Form(context.getText("Help"));
		// A failure while loading the help text is printed, and the form is still shown, possibly
		// empty.
		try {
			FormTextLoader.appendToForm("help", context.getLanguage(), form, context.getOptions());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		form.addCommand(Commands.backCommand);
		form.setCommandListener(this);
		return form;
	}

	/**
	 * Every command, not just Back, returns to returnScreen. returnScreen must be a Displayable,
	 * or the cast throws.
	 */
	public final void commandAction(Command c, Displayable d) {
		context.noteActivity();
		context.display.show((Displayable) returnScreen);
	}
}
