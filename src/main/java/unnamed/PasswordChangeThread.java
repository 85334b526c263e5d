package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Run in background in order to change the user's password.
 */
final class PasswordChangeThread extends Thread {
    final PasswordChangeScreen owner;
    private final String password;

    /*
     * @param parent the form
     */
    PasswordChangeThread(PasswordChangeScreen parent, String password) {
        this.owner = parent;
        this.password = password;
    }

    /*
     * Encrypts the password, stores it and hands it to the archive.
     */
    public final void run() {
        try {
            // The key is saved through the authenticator before the controller is activated with
            // it. Any failure is shown as an alert on the owner screen.
            byte[] key = PasswordHandler.encrypt(password.getBytes());
            PasswordChangeScreen.getAuthenticator(owner).saveKey(key);
            PasswordChangeScreen.getController(owner).activateWithKey(key,
                    new PasswordChangedNotifier(this));
        } catch (Exception e) {
            e.printStackTrace();
            owner.showAlert("Exception", e.toString(), owner, AlertType.ERROR);
        }
    }
}
