package unnamed;

import javax.microedition.lcdui.Displayable;

final class PostRecordTask implements Runnable {

    private ItemSaveCommand parent;
    private final TreeNode item;
    private final Displayable displayable;

    PostRecordTask(ItemSaveCommand aParent, TreeNode aItem, Displayable adis) {
        parent = aParent;
        item = aItem;
        displayable = adis;
    }

    public final void run() {
        if (item != null) {
            parent.owner.currentForm.selectNode(item);
        }
        parent.owner.host.display.show(displayable);
    }
}
