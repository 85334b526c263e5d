package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The items tree jobs, from behind the licence: TreeForm opened from the main menu, its commands
 * pressed (marked favourites seen in their list), and what was saved checked after the program
 * exits and is logged into again.
 */
public class ItemsTreeTest {
	static final String PW = "secret1";
	static final int FOLDER = 0, LOGIN = 1, NOTE = 2, CARD = 3, PICTURE = 4;
	TreeForm t;

	@Before
	public void start() throws Exception {
		Host.start();
		Host.behindLicence(PW);
		t = openTree();
	}

	@Test
	public void browseOpensAndClosesFolders() throws Exception {
		assertEquals("[Back, New sibling]", commands(t));
		add("New sibling", FOLDER, "Bank");
		select(node(0));
		add("New child", LOGIN, "Mail");
		reload();
		TreeNode bank = node(0);
		assertEquals("Bank", bank.getData().toString());
		assertSame(ImageLoader.load("folder.png"), bank.getImage());
		assertSame(ImageLoader.load("login.png"), bank.getChild(0).getImage());
		assertFalse(bank.isOpen());
		select(bank);
		assertEquals("[View, Back, New sibling, New child, Delete]", commands(t));
		t.getTree().keyPressed('5');
		assertTrue(bank.isOpen());
		t.getTree().keyPressed('5');
		assertFalse(bank.isOpen());
	}

	@Test
	public void addsChildAndSiblingsOfEachType() throws Exception {
		assertEquals("Name: Folder\nNote: \n", add("New sibling", FOLDER, "Bank"));
		select(node(0));
		assertEquals("Name: Login\nUser name: \nPassword: \nAddress: \nNote: \n", add("New child", LOGIN, "Mail"));
		select(node(0).getChild(0));
		assertEquals("Name: Card\nNumber: \nPIN: \nNote: \n", add("New sibling", CARD, "Visa"));
		select(node(0).getChild(1));
		assertEquals("Name: Note\nNote: \n", add("New sibling", NOTE, ""));
		select(node(0).getChild(2));
		assertTrue(add("New sibling", PICTURE, "Pic").startsWith("Name: Picture\nPicture: \n"));
		reload();
		assertEquals("Bank[Mail Login, Visa Card,  Note, Pic Picture]", tree(node(0)));
	}

	@Test
	public void viewsAndEditsAnItem() throws Exception {
		add("New sibling", LOGIN, "Mail");
		RecordEditForm f = view(node(0));
		assertEquals("[Edit, Back]", commands(f));
		assertEquals(0, fields(f));
		Host.press(f, "Edit");
		assertEquals(5, fields(f));
		Host.field(f, 1).setString("joe");
		Host.press(f, "Save");
		Host.settle();
		assertEquals(0, fields(f));
		assertTrue(Host.text(f).contains("User name: joe\n"));
		Host.press(f, "Back");
		reload();
		assertTrue(Host.text(view(node(0))).contains("User name: joe\n"));
	}

	@Test
	public void deletesItemWithPictureAndFolder() throws Exception {
		add("New sibling", FOLDER, "Bank");
		add("New sibling", PICTURE, "Pic");
		add("New sibling", NOTE, "Memo");
		select(node(0));
		add("New child", PICTURE, "Inner");
		assertEquals(2, blobs());
		select(node(1));
		Host.press(t, "Delete");
		Host.settle();
		assertEquals(1, blobs());
		select(node(0));
		Host.press(t, "Delete");
		Host.settle();
		assertEquals(0, blobs());
		reload();
		assertEquals(1, t.getTree().getRoot().getChildCount());
		assertEquals("Memo Note", tree(node(0)));
	}

	@Test
	public void movesAndSortsAndKeepsOrder() throws Exception {
		add("New sibling", FOLDER, "Bank");
		select(node(0));
		add("New child", FOLDER, "visa");
		add("New child", NOTE, "X");
		select(node(0));
		add("New child", NOTE, "Mail");
		select(node(0));
		add("New sibling", NOTE, "Memo");
		select(node(0));
		Host.press(t, "Sort");
		assertEquals("Bank[Mail Note, visa[X Note]]", tree(node(0)));
		select(node(1));
		Host.press(t, "Move up");
		assertEquals("Memo", node(0).getData().toString());
		Host.press(t, "Move down");
		assertEquals("Memo", node(1).getData().toString());
		select(node(0));
		t.getTree().keyPressed('5');
		select(node(0).getChild(1));
		t.getTree().keyPressed('5');
		select(node(1));
		Host.press(t, "Move up");
		reload();
		assertEquals("Bank[Mail Note, visa[X Note, Memo Note]]", tree(node(0)));
	}

	@Test
	public void lastOpenFolderAtTheTopIsNotMovedDown() throws Exception {
		add("New sibling", FOLDER, "bank");
		select(node(0));
		add("New child", NOTE, "pin");
		assertTrue(node(0).isOpen());
		select(node(0));
		assertEquals("[View, Back, New sibling, New child, Delete]", commands(t));
		reload();
		assertEquals("bank[pin Note]", tree(node(0)));
	}

	@Test
	public void marksFavouritesOnceAndListsThem() throws Exception {
		ListForm list = favourites();
		assertEquals("", ListsJobsTest.names(list));
		assertEquals("[Back]", commands(list));
		Host.press(list, "Back");
		t = openTree();
		add("New sibling", LOGIN, "Mail");
		add("New sibling", LOGIN, "Bank");
		int[] marks = { 0, 1, 0 };
		for (int i = 0; i < marks.length; i++) {
			select(node(marks[i]));
			Host.press(t, "Favorite");
		}
		list = favourites();
		assertEquals("Mail,Bank,", ListsJobsTest.names(list));
		list.list.select(1);
		Host.press("View");
		assertEquals("Item Bank", Host.waitFor(RecordEditForm.class).getTitle());
	}

	/** Goes back from the tree to the main menu and opens Favorites, left of Items. */
	private ListForm favourites() throws Exception {
		Host.press(t, "Back");
		MainCanvas menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		menu.keyPressed('4');
		menu.keyPressed('5');
		return (ListForm) Host.waitFor(ItemListScreen.class);
	}

	private TreeNode node(int i) {
		return t.getTree().getRoot().getChild(i);
	}

	/** Adds an item of the i-th type through New sibling/New child; returns its new form's text. */
	private String add(String command, int type, String name) throws Exception {
		Host.press(t, command);
		ItemTypeListForm types = (ItemTypeListForm) Host.waitFor(ItemTypeListForm.class);
		types.list.select(type);
		Host.press("Select");
		RecordEditForm form = (RecordEditForm) Host.waitFor(RecordEditForm.class);
		String text = Host.text(form);
		Host.field(form, 0).setString(name);
		if (type == PICTURE) {
			((MovableImageItem) form.get(1)).attribute.setData(Host.midlet.archive.getDeviceKey(), "image/png", PngEncoder.encode(8, 6, new byte[8 * 6 * 4]));
		}
		Host.press(form, "Save");
		Host.settle();
		Host.press(Host.waitFor(RecordEditForm.class), "Back");
		Host.waitFor(TreeForm.class);
		return text;
	}

	private RecordEditForm view(TreeNode node) throws Exception {
		select(node);
		Host.press(t, "View");
		Host.settle();
		return (RecordEditForm) Host.waitFor(RecordEditForm.class);
	}

	/** Selects a node as the cursor does; the repaint (another thread here) must keep it selected, with its commands. */
	private void select(TreeNode node) throws Exception {
		for (int i = 0; i < 20 && (t.getTree().getSelected() != node || !commands(t).contains("View")); i++) {
			t.selectNode(node);
			Thread.sleep(50);
		}
		assertSame(node, t.getTree().getSelected());
	}

	/** Exits through the main menu (a changed archive is saved), starts again and opens the tree. */
	private void reload() throws Exception {
		Host.press(t, "Back");
		MainCanvas menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		for (int i = 0; i < 5; i++)
			menu.keyPressed('6');
		menu.keyPressed('5');
		Host.press(Host.waitFor(ConfirmForm.class), "Yes");
		Host.settle();
		Host.restart();
		Host.logIn(PW);
		t = openTree();
	}

	private static TreeForm openTree() throws Exception {
		MainCanvas menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		menu.keyPressed('6');
		menu.keyPressed('5');
		return (TreeForm) Host.waitFor(TreeForm.class);
	}

	/** The blob stores: one per stored picture. */
	private static int blobs() {
		String[] names = RecordStore.listRecordStores();
		int n = 0;
		for (int i = 0; names != null && i < names.length; i++)
			n += names[i].startsWith(SejfikMidlet.STORE + "b") ? 1 : 0;
		return n;
	}

	private static int fields(Form f) {
		int n = 0;
		for (int i = 0; i < f.size(); i++)
			n += f.get(i) instanceof javax.microedition.lcdui.TextField ? 1 : 0;
		return n;
	}

	/** The saved record under a node: name and type, then its sub-items. */
	private static String tree(TreeNode n) {
		Record r = (Record) n.getData();
		String s = r.name + (r instanceof CompositeItem ? " " + r.itemDef.name : "");
		for (int i = 0; i < n.getChildCount(); i++)
			s += (i == 0 ? "[" : ", ") + tree(n.getChild(i)) + (i == n.getChildCount() - 1 ? "]" : "");
		return s;
	}

	/** The labels of the screen's commands, in order. */
	static String commands(Displayable d) throws Exception {
		Vector v = (Vector) Host.call(Displayable.class, d, "getCommands");
		String s = "";
		for (int i = 0; i < v.size(); i++)
			s += (i > 0 ? ", " : "") + ((Command) v.elementAt(i)).getLabel();
		return "[" + s + "]";
	}

	@Test
	public void tapSelectsTheRowUnderThePointer() throws Exception {
		add("New sibling", FOLDER, "Bank");
		select(node(0));
		add("New child", LOGIN, "Mail");
		String[] names = { "A", "B", "C", "D", "E", "F" };
		for (int i = 0; i < names.length; i++) {
			select(node(i));
			add("New sibling", NOTE, names[i]);
		}
		assertTrue(node(0).isOpen());
		select(node(0));
		// rows (Bank, Mail, A, ...) are 18 high and 4 apart, from y 1
		t.getTree().pointerPressed(20, 1 + 3 * 22 + 11);
		assertEquals("B", t.getTree().getSelected().getData().toString());
		// the last row is selected, so the list scrolls up by one row: Mail is at the top
		select(node(6));
		Thread.sleep(300);
		t.getTree().pointerPressed(20, 1 + 11);
		assertEquals("Mail", t.getTree().getSelected().getData().toString());
	}

	@Test
	public void keepsTheNewHeightAfterASizeChange() throws Exception {
		t.sizeChanged(t.getWidth(), 150);
		assertEquals(150, t.height);
	}
}
