/*
 * Handles saving in the item definition editor opened from AddChildCommand. Only command 0 acts:
 * it asks the host to run its after-save step for the current tree form, passing no follow-up
 * task. The host is reached through the parent command's controller, and errors are shown over the
 * editor screen.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

final class ChildTypeSaveCommand extends Callback {

    private AddChildCommand owner;

    ChildTypeSaveCommand(AddChildCommand aParent) {
        owner = aParent;
    }

    public final void handleCommand(Displayable display, int commandId, Object activator) {
        switch (commandId) {
            case 0:
                try {
                    // A null task means nothing extra runs once the host finishes with the form.
                    owner.owner.host.runAfter(owner.owner.currentForm, true, null);
                } catch (Exception e) {
                    owner.owner.host.showError(display, e, "msg");
                }
                break;
            default:
                break;
        }
    }

    public final String[] getCommandLabels() {
        // The single label corresponds to command id 0.
        return new String[]{owner.owner.host.getText("Save as Child")};
    }

    public final void noteActivity() {
        owner.owner.host.noteActivity();
    }

    public final void onSaved() {
    }

    public final int getOrder() {
        return owner.owner.host.getFontSize();
    }
}
