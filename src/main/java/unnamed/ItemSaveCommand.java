/*
 * Saves a record from an edit form and places it into both the archive and the tree shown by the
 * controller. The pending flags choose where a new record goes: under the root when there is no
 * anchor, after the anchor, or inside the anchor as a folder. Both are cleared once the record is
 * inserted so a repeated save does not insert it again. When anything was inserted or validation
 * reports a change, the host is asked to finish through a PostRecordTask; otherwise the tree
 * selection and screen are updated at once.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

final class ItemSaveCommand extends Callback {

    /**
     * True until the record has been inserted next to the anchor.
     */
    private boolean siblingPending;
    /**
     * True until the record has been inserted inside the anchor.
     */
    private boolean childPending;
    final ItemListController owner;
    private final TreeNode anchor;
    /**
     * Record that gets inserted; the activator passed to handleCommand is only prepared.
     */
    private final Record entry;
    /**
     * When true, each save also runs archive validation on the entry, which can mark it changed.
     */
    private final boolean checkRecord;
    private final String label;

    ItemSaveCommand(ItemListController aParent, boolean aaddNew, boolean aaddChild, TreeNode anc, Record newItem, boolean acheckRecord, String aLabel) {
        owner = aParent;
        anchor = anc;
        entry = newItem;
        checkRecord = acheckRecord;
        label = aLabel;
        siblingPending = aaddNew;
        childPending = aaddChild;
    }

    public final void handleCommand(Displayable displayable, int commandId, Object activator) {
        Record item = (Record) activator;
        // Runs for any command id, before the switch decides whether to act.
        item.prepare();
        TreeNode cursor = null;
        switch (commandId) {
            case 0:
                boolean changed = false;
                if (siblingPending || childPending) {
                    changed = true;
                    // With no anchor the record goes to the end of the archive's top-level items
                    // and becomes a child of the tree root, whichever flag was set.
                    if (anchor == null) {
                        TreeNode newAnchor = owner.currentForm.getTree().getRoot();
                        owner.host.archive.getArchive().ensureItems().addElement(entry);
                        Image img = owner.loadImage(owner.currentForm, entry.getImageKey());
                        if (img != null) {
                            // Tree rows grow to fit the record's image; a null image leaves the
                            // sizes alone.
                            owner.currentForm.getTree().ensureItemHeight(img.getHeight());
                            owner.currentForm.getTree().ensureItemWidth(img.getWidth());
                        }
                        cursor = new TreeNode(entry, img);
                        newAnchor.addChild(cursor);
                        siblingPending = false;
                        childPending = false;
                    } else if (siblingPending) {
                        Record chosen = (Record) anchor.getData();
                        Image img = owner.loadImage(owner.currentForm, entry.getImageKey());
                        if (img != null) {
                            owner.currentForm.getTree().ensureItemHeight(img.getHeight());
                            owner.currentForm.getTree().ensureItemWidth(img.getWidth());
                        }
                        cursor = new TreeNode(entry, img);
                        owner.insertSibling(anchor, cursor);
                        // Tree and archive are updated together so the new record follows the same
                        // neighbour in both.
                        owner.host.archive.getArchive().insertAfter(chosen, entry);
                        siblingPending = false;
                    } else if (childPending) {
                        // The anchor's data must be a Folder in this case, or the cast fails.
                        Folder folder = (Folder) anchor.getData();
                        folder.addItem(entry);
                        Image img = owner.loadImage(owner.currentForm, entry.getImageKey());
                        if (img != null) {
                            owner.currentForm.getTree().ensureItemHeight(img.getHeight());
                            owner.currentForm.getTree().ensureItemWidth(img.getWidth());
                        }
                        cursor = new TreeNode(entry, img);
                        anchor.addChild(cursor);
                        // The anchor is opened so the new child is visible once selected.
                        anchor.setOpen(true);
                        childPending = false;
                    }
                }
                if (checkRecord && owner.host.archive.getArchive().validateEntry(entry)) {
                    changed = true;
                }
                // On change the host runs its after-save step and then PostRecordTask selects the
                // node and shows the screen; errors are reported over the edit screen.
                if (changed) {
                    try {
                        owner.host.runAfter(owner.currentForm, true, new PostRecordTask(this, cursor, displayable));
                    } catch (Exception e) {
                        owner.host.showError(displayable, e, "msg");
                    }
                } else {
                    // cursor is null when nothing was inserted, so the selection stays where it
                    // was.
                    if (cursor != null) {
                        owner.currentForm.selectNode(cursor);
                    }
                    owner.host.display.show(displayable);
                }
                break;
            default:
                break;
        }
    }

    public final String[] getCommandLabels() {
        return new String[]{owner.host.getText(label)};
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
