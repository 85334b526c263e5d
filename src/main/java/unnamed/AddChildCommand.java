/*
 * Lets the user pick an item definition and add a new record as a child of a tree node. The chosen
 * definition arrives as the activator of handleCommand. Select builds a fresh record and opens an
 * edit form that saves it under the anchor node. View opens the definition itself in a
 * CaseEditForm, whose save is handled by a ChildTypeSaveCommand tied back to this object.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

final class AddChildCommand extends Callback {

    final ItemListController owner;
    /**
     * Tree node that the new record will be placed under.
     */
    private final TreeNode anchor;

    AddChildCommand(ItemListController aParent, TreeNode aChild) {
        owner = aParent;
        anchor = aChild;
    }

    /**
     * The activator must be an ItemDef, since the cast happens before the switch for every command
     * id.
     */
    public final void handleCommand(Displayable display, int commandId, Object activator) {
        ItemDef definition = (ItemDef) activator;
        switch (commandId) {
            case 0:
                try {
                    // The record is created from the host configuration and handed, unsaved, to
                    // the edit form along with the anchor and the current tree form.
                    Record newItem = definition.createItem(owner.host.getConfig());
                    owner.host.getText("Item");
                    RecordEditForm itemScreen = owner.host.createItemForm(false, true, true, anchor, owner.currentForm, newItem, true, "Save as Child");
                    owner.host.display.show(itemScreen);
                } catch (Exception e) {
                    // Any failure while building or showing the form is reported over the screen
                    // that issued the command, which stays visible.
                    owner.host.showError(display, e, "msg");
                }
                break;
            case 1:
                // The definition editor returns to the calling display, and its save action
                // refreshes through ChildTypeSaveCommand, which reaches the controller via this
                // object's owner field.
                CaseEditForm edit = new CaseEditForm(
                        owner.host.getText("ItemDefinition"),
                        owner.host.display,
                        display,
                        owner.host.archive,
                        definition,
                        new ChildTypeSaveCommand(this),
                        false,
                        owner.host.archive.getBlobStore());
                owner.host.display.show(edit);
        }
    }

    public final String[] getCommandLabels() {
        // Select comes first and View second, matching cases 0 and 1 in handleCommand.
        return new String[]{owner.host.getText("Select"), owner.host.getText("View")};
    }

    public final void noteActivity() {
        owner.host.noteActivity();
    }

    public final void onSaved() {
    }

    public final int getOrder() {
        return owner.host.getFontSize();
    }
}
