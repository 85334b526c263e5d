/*
 * Shows a list of records and forwards the user's choice of record to a listener. refreshItems
 * rebuilds the list rows from the items vector in order, which lets notifySelected map the
 * selected row index straight back to a vector element. reload rebuilds and moves the selection to
 * the top.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Displayable;

// Item view screen (list of records)
public final class ItemListScreen extends ListForm {

    public ItemListScreen(String label, DisplayNavigator display, Displayable parentDisplay, ActivityTracker tracker, BasicEntityVector displayList) {
        super(label, display, parentDisplay, tracker, displayList, null);
    }

    /**
     * Rows are cleared first so repeated calls do not duplicate records.
     */
    public final void refreshItems() {
        ((ScrollableListItem) list).clear();
        Enumeration items = this.items.elements();
        while (items.hasMoreElements()) {
            Record item = (Record) items.nextElement();
            list.addItem(item, item.getImageKey());
        }
        // An empty list has nothing for a command to act on, so its commands are replaced with
        // null.
        if (this.items.size() == 0) {
            super.setCommands((String[]) null);
        }
        // Layout is finished only when the configuration asks for filled lists to be relaid.
        if (AppConfig.relayoutFilledLists()) {
            list.finish();
        }
    }

    public final void reload() {
        refreshItems();
        ((ScrollableListItem) list).select(0);
    }

    protected final void notifySelected(int commandId) {
        // A negative index means no row is selected, and the command is then ignored.
        int index = ((ScrollableListItem) list).getSelectedIndex();
        if (index >= 0) {
            // Valid because refreshItems adds rows in the same order as the items vector.
            Record item = (Record) items.elementAt(index);
            if (listener != null) {
                listener.handleCommand(this, commandId, item);
            }
        }
    }
}
