package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * A form that knows the navigator and the screen to return to; Back confirms
 * the form (onBack) and returns to that screen.
 */
public abstract class NavigableForm extends Form implements CommandListener {
	private final DisplayNavigator navigator;
	private final Displayable returnTo;
	/** The last known size of the form. */
	protected int width;
	protected int height;

	public NavigableForm(String title, DisplayNavigator navigator, Displayable returnTo) {
		super(title);
		this.navigator = navigator;
		this.returnTo = returnTo;
		// The size is captured once at construction.
		width = getWidth();
		height = getHeight();
		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialized.
		initCommands();
	}

	protected void initCommands() {
		addCommand(Commands.backCommand);
		setCommandListener(this);
	}

	/** As in MIDP, removing null has no effect (MicroEmulator throws). */
	public void removeCommand(Command c) {
		// Lets subclasses pass a command that was never created.
		if (c != null) {
			super.removeCommand(c);
		}
	}

	public final DisplayNavigator getNavigator() {
		return navigator;
	}

	public final Displayable getReturnTo() {
		return returnTo;
	}

	public final void addStringItem(StringItem item) {
		append(item);
	}

	public final void addTextField(TextField field) {
		append(field);
	}

	public void commandAction(Command c, Displayable d) {
		// Only BACK commands are handled here. onBack runs before leaving, so a subclass can save
		// its state first.
		if (c.getCommandType() == Command.BACK) {
			onBack();
			navigator.show(returnTo);
		}
	}

	protected void showAlert(String title, String text, Displayable next, AlertType type) {
		// The alert's dismiss label is localized.
		Localizer.showAlert(navigator, title, text, next, type, Localizer.localize("CaseMidlet", "Done"));
	}

	public int getBackgroundColor() {
		return navigator.getDisplay().getColor(Display.COLOR_BACKGROUND);
	}

	/** Called when the form is left with Back. */
	public void onBack() {
	}

	public void run() {
	}
}
