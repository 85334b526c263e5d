/*
 * Background job that encrypts a license string, gives the key to the archive and verifies it, and
 * only after that succeeds persists the key, reloads and opens the main menu.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Runs in background in order to encrypt the user's license.
 */
final class LicenseInitThread extends Thread {
    private AppMidlet owner;
    private final String license;

    LicenseInitThread(AppMidlet owner, String license) {
        this.owner = owner;
        this.license = license;
    }

    public final void run() {
        byte[] keyData = null;
        try {
            keyData = PasswordHandler.encrypt(license.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // Without a key nothing is stored and no screen changes.
            return;
        }
        owner.archive.storeLicenseKey(keyData);
        // Initialize archive
        try {
            owner.verifyLicense();
        } catch (AbortException ex) {
            // An abort ends the thread quietly, with the key handed to the archive but not saved
            // in the store.
            return;
        } catch (Exception aex) {
            owner.reportException(aex, "license");
            owner.showAlert(
                    owner.getText("Problems while initializing archive"),
                    owner.getText("Please try again"), owner
                            .getCurrentScreen(), AlertType.ERROR);
            return;
        }
        // Only reached after verification succeeds; a failure in this step shows an alert but
        // still falls through to the command setup and main menu below.
        try {
            owner.store.saveKey(keyData);
            owner.archive.storeLicenseKey(keyData);
            owner.reload();
        } catch (Exception aex) {
            owner.reportException(aex, "init archive");
            owner.showAlert(
                    owner.getText("Problems while initializing archive"),
                    owner.getText("Please try again"), owner
                            .getCurrentScreen(), AlertType.ERROR);
        }
        owner.prepareCommands(true);
        owner.enterMainMenu();
    }
}
