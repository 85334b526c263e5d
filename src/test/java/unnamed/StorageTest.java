package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * What the program stores (settings, the archive, pictures) read back through TreeNode and the
 * record stores, encrypted with the key made from the password.
 */
public class StorageTest {
	@Test
	public void settingsReadBackEqual() throws Exception {
		LicenseManager lm = open("secret1");
		CaseSettings s = lm.getLicenseSettings();
		s.skin = "night";
		s.fontSize = 2;
		s.lockTimeout = 9;
		// settings are changed before saving so the read back is not just the defaults
		s.setDeviceId("781234567890123");
		lm.setLicenseSettings(s);
		// a new manager holding only the key from the same password must read what was saved
		LicenseManager again = manager("secret1");
		// compared as written bytes, so every field counts, not just those checked by name
		assertArrayEquals(bytes(lm.getAppSettings()), bytes(again.getAppSettings()));
		assertArrayEquals(bytes(s), bytes(again.getLicenseSettings()));
		assertEquals("night", again.getAppSettings().skin);
	}

	@Test
	public void archiveReadsBackEqualWithItsKeyOnly() throws Exception {
		LicenseManager lm = open("secret1");
		Folder folder = (Folder) def(lm, 0).createItem(null);
		folder.name = "Bank";
		CompositeItem login = (CompositeItem) def(lm, 1).createItem(null);
		login.name = "Online";
		((StringAttribute) login.getAttributes().elementAt(0)).value = "jan";
		((StringAttribute) login.getAttributes().elementAt(1)).value = "pa55";
		lm.addItem(null, folder);
		lm.addItem(folder, login);
		lm.getArchive().markRecent(login);
		// after this record 3 of STORE holds the archive that readArchive decrypts
		lm.runSynchronized(null);
		// a note (written in the tree and in the recently used) that makes the encrypted record two cipher stream buffers long
		login.note = new String(new char[(8188 - bytes(lm.getArchive()).length) / 2]).replace('\0', 'n');
		lm.runSynchronized(null);
		// the encrypted record must come to 8192 bytes, two buffers of 4096
		assertEquals(8192, RecordStoreAccess.readBytes(SejfikMidlet.STORE, 3).length);
		CaseArchive read = readArchive("secret1");
		assertArrayEquals(bytes(lm.getArchive()), bytes(read));
		Folder f = (Folder) read.ensureItems().elementAt(0);
		assertEquals("Bank", f.name);
		// the recent list keeps the same object as the tree after reading back, not an equal copy
		assertSame(f.getSubItems().elementAt(0), read.ensureRecent().elementAt(0));
		try {
			readArchive("secret2");
			fail("read with another key");
		} catch (IOException wrongKey) {
			// a wrong key shows as an IOException about padding, not as a wrongly read archive
			assertEquals("pad block corrupted", wrongKey.getMessage());
		}
	}

	@Test
	public void picturesLargerThanARecordAndAStoreReadBack() throws Exception {
		LicenseManager lm = open("secret1");
		// the seed is the size, so each picture's bytes are the same on every run
		byte[] small = picture(lm, 20000), large = picture(lm, 150000);
		lm.runSynchronized(null);
		// pictures are kept out of the archive record, which stays under the small picture's size
		assertTrue(RecordStoreAccess.readBytes(SejfikMidlet.STORE, 3).length < 20000);
		assertTrue(Arrays.asList(RecordStore.listRecordStores()).toString().contains("_1_1"));
		CaseArchive read = readArchive("secret1");
		assertBlob(small, read, 0, "secret1");
		assertBlob(large, read, 1, "secret1");
	}

	private static LicenseManager open(String password) throws Exception {
		Host.start();
		Host.behindLicence(password);
		Host.waitFor(MainCanvas.class);
		Host.settle();
		return Host.midlet.archive;
	}

	private static LicenseManager manager(String password) {
		LicenseManager m = new SejfikLicenseManager(SejfikMidlet.STORE, Host.midlet);
		m.storeLicenseKey(key(password));
		return m;
	}

	private static byte[] key(String password) {
		return PasswordHandler.encrypt(password.getBytes());
	}

	private static ItemDef def(LicenseManager lm, int i) {
		return (ItemDef) lm.getBasicArchive().getBasicItemDefs().elementAt(i);
	}

	/** Adds a picture item of the given size to the archive, as the picture form does. */
	private static byte[] picture(LicenseManager lm, int size) throws Exception {
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		CompositeItem item = (CompositeItem) def(lm, 4).createItem(null);
		((DataAttribute) item.getAttributes().elementAt(0)).setData("me", "image/png", data);
		lm.addItem(null, item);
		return data;
	}

	private static void assertBlob(byte[] expected, CaseArchive archive, int item, String password) throws Exception {
		BlobAttribute blob = ((DataAttribute) ((CompositeItem) archive.ensureItems().elementAt(item)).getAttributes().elementAt(0)).getData();
		// reading the archive leaves picture data unread until the blob store reads it
		assertNull(blob.getData());
		manager(password).getBlobStore().readBytes(blob);
		assertArrayEquals(expected, blob.getData());
	}

	/** Reads the archive record as loadArchive does (loadArchive itself stops at the licence check). */
	private static CaseArchive readArchive(String password) throws Exception {
		return (CaseArchive) TreeNode.readRecord(SejfikMidlet.STORE, 3, new DataFormat(2), Host.midlet.archive.createSettingsContext(), SymmetricCipher.create(key(password)).getDecryptor(), new BlobDataReleaser());
	}

	static byte[] bytes(AttributeSet object) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ObjectWriter(out, null).writeObject(object);
		return out.toByteArray();
	}

	@Test
	public void textIsReadToItsLastChar() throws Exception {
		Host.start();
		char[] buf = new char[10];
		// three chars are read though ten are asked for
		assertEquals(3, new UtfStreamReader(new java.io.ByteArrayInputStream("abc".getBytes("UTF-8"))).read(buf, 0, 10));
		assertEquals("abc", new String(buf, 0, 3));
		// resources whose last line has no line feed, read as the program reads its texts
		resource("lastline.properties", "title=Safe\nlock=Lock now");
		assertEquals("Lock now", LocaleBundle.create(new String[] {"lastline"}, "en").get("lock"));
		resource("lastline.juh", "First line\nlast line");
		javax.microedition.lcdui.Form form = new javax.microedition.lcdui.Form("help");
		FormTextLoader.appendToForm("lastline", "en", form, null);
		assertEquals("First line\nlast line", ((javax.microedition.lcdui.StringItem) form.get(0)).getText());
	}

	@Test
	public void tokenizerGivesBackItsDelimiters() throws Exception {
		DelimitedTokenizer tokens = new DelimitedTokenizer("21:45 x", ": ", true);
		StringBuffer sb = new StringBuffer();
		while (tokens.hasMoreTokens())
			sb.append(tokens.nextToken()).append('|');
		// true makes the delimiters come back as tokens of their own
		assertEquals("21|:|45| |x|", sb.toString());
	}

	@Test
	public void blobStoresKeepTheirRecordsApartAndRetryInvalidStores() throws Exception {
		Host.start();
		NumberSource one = new NumberSource() {
			public int nextNumber() {
				return 1;
			}
		};
		// both stores share the name "tb" and a number source that always gives 1; only the second
		// argument differs, yet a reads back its own bytes, not b's
		RecordStoreStorage first = new RecordStoreStorage("tb", 0, one, null, null), second = new RecordStoreStorage("tb", 100, one, null, null);
		BlobAttribute a = new BlobAttribute(), b = new BlobAttribute();
		a.setData(new byte[] {1, 2, 3});
		b.setData(new byte[] {4, 5});
		first.write(a);
		second.write(b);
		a.setData(null);
		first.readBytes(a);
		assertArrayEquals(new byte[] {1, 2, 3}, a.getData());
		// a store with invalid contents is deleted and made again; the retry's success is no error
		RecordStoreAccess.submit(new RecordStoreThread("rR", "tr", 1, null) {
			private boolean opened;

			protected void process(RecordStore store) throws javax.microedition.rms.RecordStoreException {
				if (!opened) {
					opened = true;
					throw new javax.microedition.rms.RecordStoreException("invalid record store contents");
				}
			}
		});
	}

	/** Puts a text resource where the program looks for its own (loc/raw-en) on the class path. */
	private static void resource(String name, String text) throws Exception {
		// two folders up from this class's folder is the class path root, where loc/raw-en is made
		java.io.File dir = new java.io.File(new java.io.File(StorageTest.class.getResource("StorageTest.class").toURI()).getParentFile().getParentFile(), "loc/raw-en");
		dir.mkdirs();
		java.io.File file = new java.io.File(dir, name);
		// the file goes when the JVM exits, so it stays for every test of the run
		file.deleteOnExit();
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}
}
