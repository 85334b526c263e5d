package unnamed;

final class SaveTask2 implements Runnable {

    private ItemListController owner;

    SaveTask2(ItemListController controller) {
        owner = controller;
    }

    public final void run() {
        owner.currentForm.checkEmptyTree(owner.host.archive.getArchive());
        owner.host.display.show(owner.currentForm);
    }
}
