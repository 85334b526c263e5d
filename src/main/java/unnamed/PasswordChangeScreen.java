/*
 * Form for entering or changing a password, with fields chosen by mode. Mode 2 asks for old, new
 * and confirmed passwords and saves itself. Modes 0 and 3 ask for one password, and mode 0 adds
 * "pss" text. Mode 1 asks for the new password twice, with "chpss" text. A toggle rebuilds the
 * form to show or mask the typing. With an external listener set, every other command goes to it.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class PasswordChangeScreen extends NavigableForm implements CommandListener
{
    /**
     * Values other than 0 to 3 give a form with no text fields, only the toggle.
     */
    private int mode;
    private TextField oldPasswordField;
    private TextField newPasswordField;
    private TextField confirmField;
    private LicenseManager controller;
    private PasswordHandler authenticator;
    private Command saveCommand;
    private Command backCommand;
    private Command toggleCommand;
    /**
     * Starts true, so entries stay hidden until the toggle is chosen.
     */
    private boolean masked;
    private String title;
    private CommandListener externalListener;
    
    public PasswordChangeScreen(final String s, final DisplayNavigator displayNavigator, final Displayable displayable, final LicenseManager controller, final PasswordHandler authenticator, final int mode) {
        super(labelOf("AppName"), displayNavigator, displayable);
        this.masked = true;
        // mode must be stored before buildForm runs, since buildForm picks the fields from it.
        this.mode = mode;
        this.controller = controller;
        this.authenticator = authenticator;
        this.buildForm(s);
    }
    
    @Override
    protected final void initCommands() {
    }
    
    public final int getMode() {
        return this.mode;
    }
    
    private int getPasswordFlags() {
        if (this.masked) {
            return TextField.PASSWORD;
        }
        return 0;
    }
    
    private void buildForm(final String title) {
        // The old field objects stay referenced until replaced, which lets typed copy their text
        // into the new fields.
        this.deleteAll();
        this.title = title;
        if (this.mode == 2) {
            this.oldPasswordField = new TextField(labelOf("OldPassword"), typed(this.oldPasswordField), 12, this.getPasswordFlags());
            this.append(this.oldPasswordField);
        }
        else if (this.mode == 0 || this.mode == 3) {
            this.oldPasswordField = new TextField(labelOf("Password"), typed(this.oldPasswordField), 12, this.getPasswordFlags());
            this.append(this.oldPasswordField);
            if (this.mode == 0) {
                // If the extra text fails to load, the error is printed and the form is shown
                // without it.
                try {
                    FormTextLoader.appendToForm("pss", this.controller.getLanguage(), this, null);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (this.mode == 2 || this.mode == 1) {
            this.append(this.newPasswordField = new TextField(labelOf("NewPassword"), typed(this.newPasswordField), 12, this.getPasswordFlags()));
            this.append(this.confirmField = new TextField(labelOf("NewPasswordConfirmation"), typed(this.confirmField), 12, this.getPasswordFlags()));
            try {
                FormTextLoader.appendToForm("chpss", this.controller.getLanguage(), this, null);
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        // Only mode 2 gets Save and Back commands; other modes need an external listener to act on
        // anything but the toggle.
        if (this.mode == 2) {
            this.removeAndReplaceCommands("Save");
            this.setCommandListener(this);
        }
        // The old toggle is removed before a new one is added, so rebuilds do not stack toggle
        // commands.
        this.removeAndReplaceToggle();
        this.setCommandListener(this);
    }
    
    // keeps what was typed when the form is built again (the password made visible or hidden)
    private static String typed(final TextField field) {
        return field != null ? field.getString() : "";
    }
    
    private void removeAndReplaceCommands(final String saveLabel) {
        this.removeCommand(this.saveCommand);
        this.removeCommand(this.backCommand);
        this.backCommand = new Command(labelOf("Back"), Command.BACK, 2);
        this.saveCommand = new Command(labelOf(saveLabel), Command.OK, 2);
        this.addCommand(this.saveCommand);
        this.addCommand(this.backCommand);
    }
    
    private void removeAndReplaceToggle() {
        this.removeCommand(this.toggleCommand);
        this.toggleCommand = new Command(labelOf("VisiblePassword"), Command.OK, 3);
        this.addCommand(this.toggleCommand);
    }
    
    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        // The toggle is handled in every mode and before any external listener, so the listener
        // never sees it.
        if (command == this.toggleCommand) {
            this.masked = !this.masked;
            this.buildForm(this.title);
        }
        else if (this.mode == 2 && this.externalListener == null) {
            if (command == this.saveCommand) {
                // A mismatch has already raised the error alert inside verifyOldPassword; false
                // makes an exception count as failure.
                if (!this.verifyOldPassword(false)) {
                    this.clearFields();
                    return;
                }
                final String readNewPassword;
                // A null result means readNewPassword rejected the entry, already cleared the
                // fields and showed why.
                if ((readNewPassword = this.readNewPassword(true)) != null) {
                    final WaitGauge waitForm = new WaitGauge(labelOf("WaitFormTitle"), this.getNavigator(), this, labelOf("WaitSaveGauge"));
                    this.getNavigator().show(waitForm);
                    try {
                        // The wait screen shows before the length check, so a rejected password
                        // replaces it with an error alert that returns to this form.
                        this.authenticator.checkPasswordLength(readNewPassword);
                        this.clearFields();
                        new PasswordChangeThread(this, readNewPassword).start();
                    }
                    catch (AppException ex) {
                        this.showError("InvalidPassword");
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            else if (command == this.backCommand) {
                this.getNavigator().show(this.getReturnTo());
            }
            else {
                super.commandAction(command, displayable);
            }
        }
        else if (this.externalListener != null) {
            this.externalListener.commandAction(command, displayable);
        }
    }
    
    /**
     * Returns the new password only when both entries match and PasswordHandler.isLongEnough
     * accepts it; the argument is not read, and every path clears the fields.
     */
    public final String readNewPassword(final boolean b) {
        final String string;
        if (!(string = this.newPasswordField.getString()).equals(this.confirmField.getString())) {
            this.clearFields();
            this.showError("DifferentPasswords");
            return null;
        }
        if (!PasswordHandler.isLongEnough(string)) {
            this.clearFields();
            this.showError("InvalidPassword");
            return null;
        }
        this.clearFields();
        return string;
    }
    
    public final String getOldPassword() {
        return this.oldPasswordField.getString();
    }
    
    /**
     * Encrypts the typed old password's bytes and asks the authenticator whether they match the
     * stored value. If that throws, the argument decides: true accepts and false rejects.
     */
    public final boolean verifyOldPassword(final boolean b) {
        final String string = this.oldPasswordField.getString();
        try {
            if (this.authenticator.matchesStored(PasswordHandler.encrypt(string.getBytes()))) {
                return true;
            }
            this.showError("Password Incorrect");
            return false;
        }
        catch (Exception ex) {
            if (b) {
                return true;
            }
            ex.printStackTrace();
            return false;
        }
    }
    
    public final void clearFields() {
        if (this.oldPasswordField != null) {
            this.oldPasswordField.setString("");
        }
        if (this.newPasswordField != null) {
            this.newPasswordField.setString("");
        }
        if (this.confirmField != null) {
            this.confirmField.setString("");
        }
    }
    
    @Override
    protected final void showAlert(final String s, final String s2, final Displayable displayable, final AlertType alertType) {
        Localizer.showAlert(this.getNavigator(), labelOf(s), s2, displayable, alertType, labelOf("Done"));
    }
    
    /**
     * Clears only the fields this mode created, then shows the message in an alert titled by the
     * "Password Incorrect" label, returning to this form.
     */
    private void showError(final String s) {
        if (this.mode == 2) {
            this.oldPasswordField.setString("");
        }
        if (this.mode == 2 || this.mode == 1) {
            this.newPasswordField.setString("");
            this.confirmField.setString("");
        }
        this.showAlert("Password Incorrect", labelOf(s), this, AlertType.ERROR);
    }
    
    @Override
    public final void onBack() {
    }
    
    @Override
    public final void run() {
    }
    
    /**
     * Labels come from the "CaseMidlet" bundle; a missing key yields the key framed by " ! ", and
     * null comes back only if the lookup throws.
     */
    protected static String labelOf(final String localeString) {
        try {
            return Localizer.getStringOrDefault("CaseMidlet", localeString);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public final void setExternalListener(final CommandListener externalListener) {
        this.externalListener = externalListener;
    }
    
    /**
     * Static accessors expose the private authenticator, controller and mode to other classes of
     * the package.
     */
    static PasswordHandler getAuthenticator(final PasswordChangeScreen passwordChangeScreen) {
        return passwordChangeScreen.authenticator;
    }
    
    static LicenseManager getController(final PasswordChangeScreen passwordChangeScreen) {
        return passwordChangeScreen.controller;
    }
    
    static int readMode(final PasswordChangeScreen passwordChangeScreen) {
        return passwordChangeScreen.mode;
    }
}
