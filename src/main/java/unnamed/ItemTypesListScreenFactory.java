package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Builds the list of item types; "View" shows the chosen type.
 */
final class ItemTypesListScreenFactory implements DisplayProvider {
	private final AppMidlet context;
	private final MenuIcons returnScreen;

	ItemTypesListScreenFactory(AppMidlet context, MenuIcons returnScreen) {
		this.context = context;
		this.returnScreen = returnScreen;
	}

	public final Displayable createScreen() {
		// Each call builds a new list with the archive's statistics as its entries.
		final ItemTypeListForm list = new ItemTypeListForm(context.getText("ItemTypesList"), context.display, (Displayable) returnScreen, context.archive, context.archive.getStatistics());
		list.setListener(new Callback() {
			public void handleCommand(Displayable d, int command, Object o) {
				// Only events from this list open a view; o is the selected ItemDef.
				if (d == list) {
					// The view returns to this list and is handed the same callback.
					context.display.show(new CaseEditForm(context.getText("ItemDefinition"), context.display, list, context.archive, (ItemDef) o, this, false, context.archive.getBlobStore()));
				}
			}

			public String[] getCommandLabels() {
				// A single label, so "View" is command 0.
				return new String[] {context.getText("View")};
			}

			public void noteActivity() {
				context.noteActivity();
			}

			public void onSaved() {
			}
		});
		return list;
	}
}
