package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * Loads the committed basic archive as the program does and checks its item types and locale.
 */
public class BasicArchiveTest {
	@Test
	public void loadsItemTypesAndLocale() throws Exception {
		Host.start();
		CaseArchive sba = Host.midlet.archive.getBasicArchive();
		assertTrue(sba instanceof BasicArchive);
		BasicEntityVector defs = sba.getBasicItemDefs();
		String[] names = { "Folder", "Login", "Note", "Card", "Picture" };
		assertEquals(names.length, defs.size());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((ItemDef) defs.elementAt(i)).name);
		ItemDef folder = (ItemDef) defs.elementAt(0);
		assertEquals("folder.png", folder.icon);
		assertEquals(Folder.class, folder.createItem(null).getClass());
		ItemDef login = (ItemDef) defs.elementAt(1);
		assertEquals("login.png", login.icon);
		CompositeItem item = (CompositeItem) login.createItem(null);
		assertEquals("Login", item.name);
		assertEquals("User name", ((StringAttribute) item.ensureSubItems().elementAt(0)).name);
		assertEquals("PASSWORD", ((NumericField) item.ensureSubItems().elementAt(1)).formatName);
		assertEquals("Address", ((NumericField) item.ensureSubItems().elementAt(2)).name);
		assertTrue(((ItemDef) defs.elementAt(4)).getAttributes().elementAt(0) instanceof DataAttribute);
		Vector locales = sba.getLocales();
		assertEquals(1, locales.size());
		LocaleSetting en = (LocaleSetting) locales.elementAt(0);
		assertEquals("en", en.getQualifiedName());
		assertEquals("English", en.toString());
		assertEquals("2024-03-05 07:09", new TimeRecord(new java.util.GregorianCalendar(2024, 2, 5, 7, 9).getTime().getTime()).format(en.getDateFormat()));
	}
}
