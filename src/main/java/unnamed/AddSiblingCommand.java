/*
 * Lets the user pick an item definition and add a new record beside an existing tree node. It
 * mirrors the child variant: handleCommand receives the chosen ItemDef, Select creates a record
 * and opens an edit form set to save it as a sibling of the anchor, and View opens the definition
 * in a CaseEditForm. The definition editor reports its save through a SiblingTypeSaveCommand that
 * reaches the controller through this object's owner field.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

final class AddSiblingCommand extends Callback {

    final ItemListController owner;
    /**
     * Existing node that the new record is placed next to.
     */
    private final TreeNode anchor;

    AddSiblingCommand(ItemListController aParent, TreeNode aChild) {
        owner = aParent;
        anchor = aChild;
    }

    /**
     * The activator is cast to ItemDef for every command id, so callers must always pass the
     * selected definition.
     */
    public final void handleCommand(Displayable display, int commandId, Object activator) {
        ItemDef definition = (ItemDef) activator;
        switch (commandId) {
            case 0:
                try {
                    // The new record comes from the host configuration and is not yet in the
                    // archive; the form created below decides where it is stored.
                    Record newItem = definition.createItem(owner.host.getConfig());
                    owner.host.getText("Item");
                    RecordEditForm itemScreen = owner.host.createItemForm(true, false, true, anchor, owner.currentForm, newItem, true, "Save as Sibling");
                    owner.host.display.show(itemScreen);
                } catch (Exception e) {
                    // Creation or form errors are shown over the calling screen rather than
                    // propagated.
                    owner.host.showError(display, e, "msg");
                }
                break;
            case 1:
                // The editor returns to the calling display when closed.
                CaseEditForm editScreen = new CaseEditForm(
                        owner.host.getText("Item Definition"),
                        owner.host.display,
                        display,
                        owner.host.archive,
                        definition,
                        new SiblingTypeSaveCommand(this),
                        false,
                        owner.host.archive.getBlobStore());
                owner.host.display.show(editScreen);
        }
    }

    public final String[] getCommandLabels() {
        // Labels are ordered to match cases 0 and 1 above.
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
