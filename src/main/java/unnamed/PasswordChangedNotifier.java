package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Indicates that the password has been saved.
 */
final class PasswordChangedNotifier implements Runnable {
    private PasswordChangeThread owner;

    /*
     * @param parent the thread that changed the password
     */
    PasswordChangedNotifier(PasswordChangeThread parent) {
        this.owner = parent;
    }

    /*
     * Shows a message.
     */
    public final void run() {
        if (PasswordChangeScreen.readMode(owner.owner) == 2) {
            owner.owner.showAlert("Confirmation", PasswordChangeScreen.labelOf(
                    "PasswordChanged"),
                    ((NavigableForm) owner.owner).getReturnTo(), AlertType.INFO);
        }
    }
}
