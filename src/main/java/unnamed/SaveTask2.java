package unnamed;

final class SaveTask2 implements Runnable {

    private ItemListController owner;

    SaveTask2(ItemListController controller) {
        owner = controller;
    }

    public final void run() {
        owner.currentForm.setItems(owner.host.archive.getCollection());
        owner.host.display.show(owner.currentForm);
    }
}
