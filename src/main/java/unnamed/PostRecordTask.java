/*
 * Runs after the host finishes a record save, selecting the new tree node if one was created and
 * then showing the screen that issued the save.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

final class PostRecordTask implements Runnable {

    private ItemSaveCommand command;
    private final TreeNode node;
    private final Displayable displayable;

    PostRecordTask(ItemSaveCommand aParent, TreeNode aItem, Displayable adis) {
        command = aParent;
        node = aItem;
        displayable = adis;
    }

    public final void run() {
        // The node is null when the save only changed an existing record, and the selection is
        // then kept.
        if (node != null) {
            command.owner.currentForm.selectNode(node);
        }
        command.owner.host.display.show(displayable);
    }
}
