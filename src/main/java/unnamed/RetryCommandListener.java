/*
 * Reacts to the activation dialog's commands, counting failed save attempts and exiting the
 * application on back or when the count runs out.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Handles the license activation dialog; the application exits on back or
 * after ten failed activations.
 */
final class RetryCommandListener implements CommandListener {
    private AppMidlet owner;
    private int retriesLeft;
    private final LicenseActivationForm dialog;
    private final Displayable displayable;

    RetryCommandListener(AppMidlet owner, LicenseActivationForm dlg,
            Displayable view) {
        this.owner = owner;
        this.retriesLeft = 10;
        this.dialog = dlg;
        this.displayable = view;
    }

    public final void commandAction(Command c, Displayable d) {
        // Every command, including unknown ones, is recorded as user activity first.
        owner.noteActivity();
        if (c == dialog.saveCommand) {
            if (dialog.activateLicense()) {
                owner.display.show(displayable);
            } else {
                // Starting from 10, the tenth failure brings the count to 0 and exits; a success
                // does not restore the count.
                if (--retriesLeft <= 0) {
                    owner.destroyApp(true);
                }
            }
        } else if (c == dialog.backCommand) {
            owner.destroyApp(true);
        }
    }
}
