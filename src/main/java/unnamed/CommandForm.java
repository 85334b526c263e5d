/*
 * Static form whose back command hands this form to the application's saveAndShow; other commands
 * are ignored and run and onBack do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Displays the command window.
 */
final class CommandForm extends NavigableForm {

	private AppMidlet owner;
	
    CommandForm(AppMidlet owner, String title, DisplayNavigator navigator,
            Displayable returnTo) {
        // The returnTo argument is ignored; null is passed as the return screen.
        super(title, navigator, null);
        this.owner = owner;
    }

  
	public final void run() {
        // Nothing to do. This form is static
    }

    public final void onBack() {
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == Commands.backCommand) {
            owner.saveAndShow(this);
        }
    }

}
