package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/**
 * Recently used, search and item types, opened from the main menu behind the licence.
 */
public class ListsJobsTest {
	/**
	 * main menu positions as the keypad reaches them from Favorites at 0, in a grid of three
	 * columns
	 */
	private static final int TREE = 1, RECENT = 2, SEARCH = 3, TYPES = 4;
	/**
	 * the menu's selection as this class last moved it; begin sets it back to 0 for the fresh menu
	 * Host.start gives
	 */
	private static int selected;

	@Test
	public void recentlyUsedPutsOpenedItemsFirstWithoutRepeats() throws Exception {
		begin();
		item(1, "Bank", "", "john");
		item(2, "Shopping", "milk", null);
		item(3, "Visa", "", "4111");
		TreeForm tree = (TreeForm) open(TREE, TreeForm.class);
		// views Bank, Visa, Shopping and Visa again, so the recent list reads Visa, Shopping,
		// Bank, with Visa once and at the front
		int[] order = { 0, 2, 1, 2 };
		for (int i = 0; i < order.length; i++) {
			tree.selectNode(tree.getTree().getRoot().getChild(order[i]));
			Host.press(tree, "View");
			Host.press(Host.waitFor(RecordEditForm.class), "Back");
			Host.waitFor(TreeForm.class);
		}
		Host.press("Back");
		ListForm list = (ListForm) open(RECENT, ItemListScreen.class);
		assertEquals("Visa,Shopping,Bank,", names(list));
		// row 2 is Bank, the first item viewed, whose field holds "john"
		list.list.select(2);
		Host.press("View");
		assertTrue(Host.text((RecordEditForm) Host.waitFor(RecordEditForm.class)).indexOf("john") >= 0);
	}

	@Test
	public void searchFindsWordsInNamesNotesAndFields() throws Exception {
		begin();
		item(1, "Bank", "gold card", "John Smith");
		item(2, "Shopping", "milk Bread", null);
		item(1, "Mail", "", "jsmith");
		SearchForm form = (SearchForm) open(SEARCH, SearchForm.class);
		// Mail's "jsmith" is not found, so search matches whole words, not parts of words
		assertEquals("Bank,", search(form, "smith"));
		// case is ignored, and the name is searched as well as the note ("bread" finds "milk
		// Bread")
		assertEquals("Shopping,", search(form, "SHOPPING"));
		assertEquals("Shopping,", search(form, "bread"));
		assertEquals("", search(form, "nothing"));
		// with no hits there is nothing to view, so View is not offered
		assertFalse(ItemsTreeTest.commands(Host.current()).contains("View"));
		assertEquals("", search(form, ""));
		search(form, "gold");
		Host.press("View");
		assertTrue(Host.text((RecordEditForm) Host.waitFor(RecordEditForm.class)).indexOf("John Smith") >= 0);
	}

	@Test
	public void comparatorsTakeTwoNullsAsNoMatch() {
		// two nulls give -1, not 0
		assertEquals(-1, new StringComparator("equals", true).compare(null, null));
	}

	@Test
	public void itemTypesListsTypesAndShowsTheirFields() throws Exception {
		begin();
		ItemDef own = (ItemDef) ((ItemDef) Host.midlet.archive.getStatistics().elementAt(1)).copy();
		own.name = "Bank login";
		Host.midlet.archive.getArchive().ensureItemDefs().addElement(own);
		ListForm list = (ListForm) open(TYPES, ItemTypeListForm.class);
		// the added type is listed first though it was appended last to the item types
		assertEquals("Bank login,Folder,Login,Note,Card,Picture,", names(list));
		// opened from the menu the list only shows types; choosing one is offered when an item is
		// made
		assertFalse(ItemsTreeTest.commands(list).contains("Select"));
		list.list.select(0);
		Host.press("View");
		CaseEditForm view = (CaseEditForm) Host.waitFor(CaseEditForm.class);
		String fields = Host.text(view);
		assertTrue(fields, fields.indexOf("Bank login") >= 0 && fields.indexOf("User name") >= 0 && fields.indexOf("Address") >= 0);
		// a type's screen is a view: it offers no Edit
		assertFalse(ItemsTreeTest.commands(view).contains("Edit"));
		// a hidden type before the chosen one is skipped in the list and in what View shows
		ItemDef old = (ItemDef) own.copy();
		old.name = "Old bank";
		ArchiveFormatTest.set(old, "hidden", Boolean.TRUE);
		// put at index 0 and hidden, so row 0 must still show Bank login
		Host.midlet.archive.getArchive().ensureItemDefs().insertElementAt(old, 0);
		Host.press(view, "Back");
		Host.press(Host.waitFor(ItemTypeListForm.class), "Back");
		list = (ListForm) open(TYPES, ItemTypeListForm.class);
		list.list.select(0);
		Host.press("View");
		fields = Host.text((CaseEditForm) Host.waitFor(CaseEditForm.class));
		assertTrue(fields, fields.indexOf("Bank login") >= 0);
	}

	private static void begin() throws Exception {
		Host.start();
		Host.behindLicence("secret1");
		selected = 0;
	}

	/** Moves the main menu's selection to the entry and fires it, as the keypad does. */
	private static Displayable open(int entry, Class screen) throws Exception {
		MainCanvas menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		// '6' moves right, '4' left and '5' fires the selected entry
		for (; selected < entry; selected++)
			menu.keyPressed('6');
		for (; selected > entry; selected--)
			menu.keyPressed('4');
		menu.keyPressed('5');
		return Host.waitFor(screen);
	}

	/** A new item of the given type, made as the program makes it, put at the end of the root list. */
	private static CompositeItem item(int type, String name, String note, String field) throws Exception {
		// type is an index into getStatistics(); the tests pass 1 and 2
		CompositeItem r = (CompositeItem) ((ItemDef) Host.midlet.archive.getStatistics().elementAt(type)).createItem(Host.midlet.getConfig());
		r.name = name;
		r.note = note;
		// the first attribute is taken as a StringAttribute, so a field is given only for types
		// whose first attribute is one
		if (field != null)
			((StringAttribute) r.getAttributes().elementAt(0)).value = field;
		Host.midlet.archive.getArchive().ensureItems().addElement(r);
		return r;
	}

	private static String search(SearchForm form, String words) throws Exception {
		// after a search the result list is shown; Back returns to the form
		if (Host.current() != form)
			Host.press("Back");
		Host.waitFor(SearchForm.class);
		Host.field(form, 0).setString(words);
		Host.press(form, "Search");
		return names((ListForm) Host.waitFor(ItemListScreen.class));
	}

	static String names(ListForm list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.items.size(); i++) {
			// select moves the list's selection, so after this the last row is selected
			list.list.select(i);
			sb.append(((NamedString) list.list.getSelected()).getValue()).append(',');
		}
		return sb.toString();
	}

	/** The only favourite is deleted and the shown list refilled: select on the emptied list does nothing. */
	@Test
	public void favoritesEmptiedByDeleteIgnoreSelect() throws Exception {
		begin();
		Record bank = item(1, "Bank", "", "john");
		Host.midlet.archive.getArchive().ensureFavorites().addElement(bank);
		ItemListScreen list = (ItemListScreen) open(0, ItemListScreen.class);
		// removeItem also drops the item from the favourites, leaving the shown list empty after
		// refreshItems
		Host.midlet.archive.getArchive().removeItem(bank, true);
		list.refreshItems();
		Thread.sleep(100); // the list takes no key within 60 ms of the last
		list.list.keyPressed('5');
		assertSame(list, Host.current());
	}
}
