/*
 * Form showing one message with a confirm and a cancel command, each bound to an Action that the
 * caller supplies.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

/**
 * Displays a message with a confirm and a cancel command.
 */
public final class ConfirmForm extends NavigableForm {
    private Command confirmCommand;
    private Command cancelCommand;
    private Action confirmAction;
    private Action cancelAction;

    public ConfirmForm(String title, DisplayNavigator navigator,
            Displayable returnTo, String message, String confirm,
            String cancel, Action onConfirm, Action onCancel) {
        super(title, navigator, returnTo);
        append(new StringItem(message, null));
        confirmAction = onConfirm;
        cancelAction = onCancel;
        confirmCommand = new Command(confirm, Command.SCREEN, 1);
        cancelCommand = new Command(cancel, Command.BACK, 0);
        addCommand(confirmCommand);
        addCommand(cancelCommand);
        // The form is its own listener, so commandAction below receives both commands.
        setCommandListener(this);
    }

    public final void run() {
        // Nothing to do
    }
 
    public final void onBack() {
    }

    /**
     * Left empty; both commands are created and added in the constructor.
     */
    protected final void initCommands() {
    }

    /**
     * Any other command is ignored, and the form does not navigate by itself, so any screen change
     * is up to the two actions.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == confirmCommand) {
            confirmAction.perform();
        } else if (c == cancelCommand) {
            cancelAction.perform();
        }
    }
}
