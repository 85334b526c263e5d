package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * The search screen: finds the items whose name or text fields contain the
 * entered word and lists them.
 */
public final class SearchForm extends NavigableForm {
	final AppMidlet owner;
	final AppMidlet listener;
	final ItemListController controller;
	private final TextField criteria;
	private final Command searchCommand;

	public SearchForm(AppMidlet m, Displayable returnTo) {
		super(m.getText("Search"), m.display, returnTo);
		owner = listener = m;
		controller = m.controller;
		// At most 32 characters can be entered.
		criteria = new TextField(m.getText("SearchCriteria"), "", 32, TextField.ANY);
		append(criteria);
		searchCommand = new Command(m.getText("Search"), Command.OK, 1);
		addCommand(searchCommand);
	}

	/** Called on activity in the result list. */
	final void noteActivity() {
		owner.noteActivity();
	}

	public final void commandAction(Command c, Displayable d) {
		// Commands other than search are left to the base form.
		if (c != searchCommand) {
			super.commandAction(c, d);
			return;
		}
		// A search counts as activity for the lock timeout.
		owner.noteActivity();
		SearchQuery node = new SearchQuery();
		// The one word is matched against name, text and note alike.
		node.name = node.text = node.note = criteria.getString();
		BasicEntityVector found = owner.archive.fillStatistics(node, new WordMatchComparator("search", true), 0);
		// The result list goes back to this form and takes its title.
		ItemListScreen results = new ItemListScreen(getTitle(), getNavigator(), this, owner, found);
		results.setListener(new ListCommandHandler(this, results));
		getNavigator().show(results);
	}
}
