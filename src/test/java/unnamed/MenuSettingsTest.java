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
		// the host runs the MIDlet unrewritten, so MicroEmulator does not answer this property
		Host.start();
		Host.behindLicence("secret12");
		menu = (MainCanvas) Host.waitFor(MainCanvas.class);
	}

	private Displayable key(int gameAction, Class screen, String title) throws Exception {
		menu.keyPressed(menu.getKeyCode(gameAction));
		Displayable d = screen == null ? menu : Host.waitFor(screen);
		assertEquals(title, d.getTitle());
		return d;
	}

	private void back(String label) throws Exception {
		Host.press(label);
		Host.waitFor(MainCanvas.class);
	}

	private SettingsScreen settings() throws Exception {
		for (int i = 0; i < 5; i++)
			key(Canvas.RIGHT, null, null);
		return (SettingsScreen) key(Canvas.FIRE, SejfikSettingsScreen.class, "Settings");
	}

	@Test
	public void menuKeysOpenEachEntryAndBackReturns() throws Exception {
		Image shot = Image.createImage(menu.getWidth(), menu.getHeight());
		menu.paint(shot.getGraphics());
		int[] moves = { 0, Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT, Canvas.DOWN, Canvas.RIGHT, Canvas.UP, Canvas.RIGHT, Canvas.UP };
		Class[] screens = { ItemListScreen.class, TreeForm.class, ItemListForm.class, SearchForm.class, ConfirmForm.class,
				Form.class, null, SejfikSettingsScreen.class, ItemListScreen.class };
		String[] titles = { "Favorites", "Items", "Item types", "Search", "Exit", "Help", null, "Settings", "Recently used" };
		for (int i = 0; i < moves.length; i++) {
			if (moves[i] != 0)
				key(moves[i], null, null);
			if (screens[i] != null) {
				key(Canvas.FIRE, screens[i], titles[i]);
				back(i == 4 ? "No" : "Back");
			}
		}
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
		edit(s, "12", 2, 2);
		assertEquals(0x000000, menu.getBackground());
		assertEquals(Font.SIZE_LARGE, Host.midlet.getCount());
		edit(s, "7", 1, 1);
		assertEquals(0xFFFFFF, menu.getBackground());

		Host.restart();
		Host.behindLicence("secret12");
		menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		text = Host.text(settings());
		assertTrue(text, text.indexOf("Lock after (minutes): 7\nLanguage: English\nFont size: Medium\nTheme: Bright\n") >= 0);
		assertEquals(Font.SIZE_MEDIUM, Host.midlet.getCount());
	}

	/** Edit, set lock timeout, font size and theme (the language stays the basic archive's English), Save. */
	private static void edit(SettingsScreen s, String timeout, int font, int theme) throws Exception {
		Host.press(s, "Edit");
		Host.field(s, 0).setString(timeout);
		assertEquals("English", ((DropDownItem) s.get(1)).getSelectedItem());
		((ChoiceGroup) s.get(2)).setSelectedIndex(font, true);
		((ChoiceGroup) s.get(3)).setSelectedIndex(theme, true);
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
		PasswordChangeScreen first = (PasswordChangeScreen) Host.waitFor(PasswordChangeScreen.class);
		assertEquals(1, first.getMode());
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
		byte[] saved = archiveRecord();
		Host.midlet.archive.getArchive().ensureItems().addElement(new Folder("Bank", null));
		Host.midlet.saveArchive();
		key(Canvas.FIRE, ConfirmForm.class, "Exit");
		Host.press("Yes");
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == Host.midlet; i++)
			Thread.sleep(50);
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
		assertTrue(archiveRecord().length > saved.length);
	}

	/** The stored archive (record 3 on, encrypted with the key); reading it back needs the licence. */
	private static byte[] archiveRecord() {
		return RecordStoreAccess.readBytes(SejfikMidlet.STORE, 3);
	}
}
