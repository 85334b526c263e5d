package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Builds the tree of the archive's items.
 */
final class ItemsTreeScreen extends HandledDisplayProvider {
	private final AppMidlet host;
	private final ItemListController controller;
	private final MenuIcons returnScreen;

	ItemsTreeScreen(AppMidlet host, ItemListController controller, MenuIcons returnScreen) {
		super(host, controller);
		this.host = host;
		this.controller = controller;
		this.returnScreen = returnScreen;
	}

	/**
	 * Each call builds a new form and replaces the one the controller holds.
	 */
	public final Displayable createScreen() {
		TreeForm form = new TreeForm(host.getText("ItemsTree"), host.display, (Displayable) returnScreen, host);
		// Listeners are set before the commands are built.
		form.setListeners(screenHandler, host.archive);
		form.initCommands(host.archive);
		controller.setTreeForm(form);
		return form;
	}
}
