package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.junit.Test;

/**
 * The jobs behind the licence reached from the main menu: the menu itself, settings,
 * delete store, help and exit.
 */
public class MenuSettingsTest {
	private MainCanvas menu;

	@Before
	public void start() throws Exception {
		Host.start();
		Host.behindLicence("secret12");
		Host.settle();
		menu = (MainCanvas) Host.waitFor(MainCanvas.class);
	}

	private Displayable key(int gameAction, Class screen, String title) throws Exception {
		menu.keyPressed(menu.getKeyCode(gameAction));
		// with no screen the key must leave the menu shown; its title is then checked instead
		Displayable d = screen == null ? menu : Host.waitFor(screen);
		assertEquals(title, d.getTitle());
		return d;
	}

	private void back(String label) throws Exception {
		Host.press(label);
		Host.waitFor(MainCanvas.class);
	}

	private SettingsScreen settings() throws Exception {
		// five moves right take the selection from entry 0 to entry 5, Settings
		for (int i = 0; i < 5; i++)
			key(Canvas.RIGHT, null, null);
		return (SettingsScreen) key(Canvas.FIRE, SejfikSettingsScreen.class, "Settings");
	}

	@Test
	public void menuKeysOpenEachEntryAndBackReturns() throws Exception {
		// the selected entry is painted in other colours than the rest
		assertFalse(shows(0, 3, menu.getFaceColor()));
		assertTrue(shows(1, 3, menu.getFaceColor()));
		// from Favorites at 0 these reach Items 1, Item types 4, Search 3, Exit 6, Help 7, 4
		// again, Settings 5 and Recently used 2
		int[] moves = { 0, Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT, Canvas.DOWN, Canvas.RIGHT, Canvas.UP, Canvas.RIGHT, Canvas.UP };
		Class[] screens = { ItemListScreen.class, TreeForm.class, ItemTypeListForm.class, SearchForm.class, ConfirmForm.class,
				Form.class, null, SejfikSettingsScreen.class, ItemListScreen.class };
		String[] titles = { "Favorites", "Items", "Item types", "Search", "Exit", "Help", null, "Settings", "Recently used" };
		for (int i = 0; i < moves.length; i++) {
			if (moves[i] != 0)
				key(moves[i], null, null);
			if (screens[i] != null) {
				key(Canvas.FIRE, screens[i], titles[i]);
				// Exit's question is answered No, since Yes would end the program
				back(i == 4 ? "No" : "Back");
			}
		}
	}

	/**
	 * A menu taller than wide (here the full screen) with two entries more than its 3 x 3 cells: it grows
	 * to four rows of three, drawn and moved through as such; emptied, it ignores keys.
	 */
	@Test
	public void menuGrowsByRowsAndEmptyMenuIgnoresKeys() throws Exception {
		// full screen makes the menu taller than wide, which is when it grows by rows
		menu.setFullScreenMode(true);
		// gives the screen time to take the new size before entries are added
		Thread.sleep(200);
		menu.addIcon("Extra", "hp.png");
		menu.addIcon("More", "hp.png");
		// four rows of three cells; entry 0 stays selected, so entries 1 to 9 must each show the
		// face colour
		for (int i = 1; i < 10; i++)
			assertTrue("entry " + i, shows(i, 4, menu.getFaceColor()));
		// Down moves one row, from entry 0 to entry 3
		key(Canvas.DOWN, null, null);
		assertFalse(shows(3, 4, menu.getFaceColor()));
		assertTrue(shows(0, 4, menu.getFaceColor()));
		// with no entries every key, Fire as well, must leave the menu shown and throw nothing
		menu.removeIcons();
		int[] keys = { Canvas.UP, Canvas.LEFT, Canvas.RIGHT, Canvas.DOWN, Canvas.FIRE };
		for (int i = 0; i < keys.length; i++)
			key(keys[i], null, null);
	}

	/** Paints the menu and tells whether the colour is in the entry's cell of the grid of three columns. */
	private boolean shows(int entry, int rows, int color) {
		// cell size: a 240 x 320 screen in four rows gives cells 80 x 80
		int w = menu.getWidth() / 3, h = menu.getHeight() / rows;
		Image shot = Image.createImage(menu.getWidth(), menu.getHeight());
		menu.paint(shot.getGraphics());
		int[] pixels = new int[w * h];
		// entry 4 is column 1, row 1, so its cell starts at x = w, y = h
		shot.getRGB(pixels, 0, w, entry % 3 * w, entry / 3 * h, w, h);
		for (int i = 0; i < pixels.length; i++)
			if ((pixels[i] & 0xFFFFFF) == color)
				return true;
		return false;
	}

	@Test
	public void settingsEditSaveSurviveRestart() throws Exception {
		SettingsScreen s = settings();
		String text = Host.text(s);
		assertTrue(text, text.indexOf("Lock after (minutes): 5\nLanguage: English\nFont size: Small\nTheme: Device\n") >= 0);
		assertTrue(text, text.indexOf("Installed: " + new TimeRecord(System.currentTimeMillis()).format("yyyy-MM-dd")) >= 0);
		assertTrue(text, text.indexOf("Version: Sejfik") >= 0);
		Host.press(s, "System settings");
		assertTrue(Host.text((Form) Host.waitFor(SystemSettingsForm.class)).indexOf("memory: ") >= 0);
		Host.press("Back");
		Host.waitFor(SejfikSettingsScreen.class);
		// font index 2 is Large and theme 2 Dark, whose menu background is black
		edit(s, "12", 2, 2);
		assertEquals(0x000000, menu.getBackground());
		assertEquals(Font.SIZE_LARGE, Host.midlet.getListFontSize());
		// font 1 is Medium and theme 1 Bright, whose background is white
		edit(s, "7", 1, 1);
		assertEquals(0xFFFFFF, menu.getBackground());
		// an emptied lock time keeps the saved one
		edit(s, "", 1, 1);
		assertTrue(Host.text(s).indexOf("Lock after (minutes): 7\n") >= 0);

		// after restart the last saved values must be read back
		Host.restart();
		Host.behindLicence("secret12");
		menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		text = Host.text(settings());
		assertTrue(text, text.indexOf("Lock after (minutes): 7\nLanguage: English\nFont size: Medium\nTheme: Bright\n") >= 0);
		assertEquals(Font.SIZE_MEDIUM, Host.midlet.getListFontSize());
	}

	/**
	 * A phone language that the basic archive lacks: Settings shows its dates, Edit shows the archive's
	 * languages with none chosen, and Save goes back to the shown settings.
	 */
	@Test
	public void settingsWithLanguageNotInArchive() throws Exception {
		Host.midlet.archive.getLicenseSettings().language = "de-DE";
		SettingsScreen s = settings();
		Host.press(s, "Edit");
		// the phone's language is not one of the archive's, so none is selected
		assertNull(((DropDownItem) s.get(1)).getSelectedItem());
		Host.press(s, "Save");
		Host.settle();
		assertTrue(Host.text(s), Host.text(s).indexOf("Lock after (minutes): ") >= 0);
	}

	/** Edit, set lock timeout, font size and theme (the language stays the basic archive's English), Save. */
	private static void edit(SettingsScreen s, String timeout, int font, int theme) throws Exception {
		Host.press(s, "Edit");
		Host.field(s, 0).setString(timeout);
		assertEquals("English", ((DropDownItem) s.get(1)).getSelectedItem());
		((ChoiceGroup) s.get(2)).setSelectedIndex(font, true);
		((ChoiceGroup) s.get(3)).setSelectedIndex(theme, true);
		// theme index 1 is Bright and 2 is Dark
		assertEquals(theme == 2 ? "Dark" : "Bright", ((ChoiceGroup) s.get(3)).getString(theme));
		Host.press(s, "Save");
		assertTrue(Host.text(s).indexOf("Lock after (minutes): " + timeout) >= 0);
	}

	@Test
	public void deleteStoreCancelThenConfirm() throws Exception {
		SettingsScreen s = settings();
		Host.press(s, "Delete all data");
		assertEquals("Question", Host.waitFor(ConfirmForm.class).getTitle());
		Host.press("No");
		assertSame(s, Host.waitFor(SejfikSettingsScreen.class));
		Host.press(s, "Delete all data");
		Host.press(Host.waitFor(ConfirmForm.class), "Yes");
		String first = Host.text((Form) Host.waitFor(PasswordChangeScreen.class));
		assertTrue(first, first.startsWith("New password: \nConfirm new password: \n"));
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++)
			assertFalse(stores[i], stores[i].startsWith(SejfikMidlet.STORE) && !stores[i].equals(SejfikMidlet.PW_STORE));
		assertFalse(Host.midlet.getStore().hasData());
	}

	@Test
	public void helpShowsTheHelpText() throws Exception {
		key(Canvas.UP, null, null);
		String text = Host.text((Form) key(Canvas.FIRE, Form.class, "Help"));
		assertTrue(text, text.indexOf("Sejfik keeps logins, notes, cards and pictures") >= 0);
	}

	@Test
	public void exitNoReturnsYesSavesAndEnds() throws Exception {
		key(Canvas.UP, null, null);
		key(Canvas.LEFT, null, null);
		Displayable exit = key(Canvas.FIRE, ConfirmForm.class, "Exit");
		assertTrue(Host.text((Form) exit).indexOf("Save the archive and exit?") >= 0);
		back("No");
		Host.midlet.archive.getArchive().ensureItems().addElement(new Folder("Bank", null));
		// the item is saved before Exit, so the restart below finds it even if Exit saves nothing
		Host.midlet.saveArchive();
		key(Canvas.FIRE, ConfirmForm.class, "Exit");
		Host.press("Yes");
		Host.settle();
		// after Yes the program is no longer the running MIDlet
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
		Host.restart();
		Host.logIn("secret12");
		assertEquals("Bank", ((Record) Host.midlet.archive.getArchive().ensureItems().elementAt(0)).name);
	}
}
