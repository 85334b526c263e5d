package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Handles the cancel command and the command that opens the license dialog.
 */
final class BuyCommandListener implements CommandListener {
    private AppMidlet owner;
    private final Command command;

    BuyCommandListener(AppMidlet owner, Command command) {
        this.owner = owner;
        this.command = command;
    }

    /*
     * Called when the command is selected by the user.
     */
    public final void commandAction(Command c, Displayable d) {
        // Both checks run. If command is the cancel command, the license dialog also opens after
        // destroyApp.
        if (c == owner.cancelCommand) {
            owner.destroyApp(true);
        }
        if (c == command) {
            AppMidlet.showLicenseDialog(owner, owner.currentScreen);
        }
    }
}
