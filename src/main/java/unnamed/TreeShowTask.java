/*
 * Refreshes the empty-tree state of the current form against the archive and then shows that form.
 */
package unnamed;

final class TreeShowTask implements Runnable {

    private ItemListController owner;

    TreeShowTask(ItemListController controller) {
        owner = controller;
    }

    public final void run() {
        // The check runs before showing so the form appears with its empty state already set.
        owner.currentForm.checkEmptyTree(owner.host.archive.getArchive());
        owner.host.display.show(owner.currentForm);
    }
}
