package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * A form showing a list of entities; its commands are handed with the selected
 * entry to a Callback.
 */
public abstract class ListForm extends NavigableForm implements ValueListener {
	protected ScrollableListItem list;
	protected BasicEntityVector items;
	protected Callback listener;
	private Command[] commands;

	public ListForm(String title, DisplayNavigator navigator, Displayable returnTo, ActivityTracker tracker,
			BasicEntityVector items, Callback listener) {
		super(title, navigator, returnTo);
		this.items = items;
		this.listener = listener;
		list = new ScrollableListItem(this, tracker, getWidth(), getHeight());
		list.addListener(this);
		append(list);
	}

	/** Replaces the list commands; null removes them. */
	public final void setCommands(String[] labels) {
		// Old commands are removed first, so repeated calls don't pile up commands.
		for (int i = 0; commands != null && i < commands.length; i++) {
			removeCommand(commands[i]);
		}
		commands = null;
		if (labels != null) {
			commands = new Command[labels.length];
			for (int i = 0; i < labels.length; i++) {
				// Priority i + 1 keeps the label order, and i is the command id handed to
				// notifySelected.
				addCommand(commands[i] = new Command(labels[i], Command.SCREEN, i + 1));
			}
		}
	}

	public final void setListener(Callback listener) {
		this.listener = listener;
		// The listener must not be null. Commands are set before the items are refreshed.
		setCommands(listener.getCommandLabels());
		refreshItems();
	}

	public final void refreshPreservingSelection() {
		int index = list.getSelectedIndex();
		refreshItems();
		// The old index is restored only while it is still within the number of items.
		if (index >= 0 && index < items.size()) {
			list.select(index);
		}
	}

	public abstract void refreshItems();

	protected abstract void notifySelected(int commandId);

	public final void onValueSelected(ThemedIcon item) {
		// Picking an entry directly acts as command 0.
		notifySelected(0);
	}

	public void commandAction(Command c, Displayable d) {
		for (int i = 0; commands != null && i < commands.length; i++) {
			if (c == commands[i]) {
				notifySelected(i);
				return;
			}
		}
		// Unmatched commands, such as Back, go to NavigableForm.
		super.commandAction(c, d);
	}
}
