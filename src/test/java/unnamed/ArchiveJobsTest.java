package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/**
 * The jobs behind the licence check: the encrypted archive, the change of the password and the
 * trial rules. The check itself stays in force (no vendor files): the tests go on from behind it
 * with the key made from the password.
 */
public class ArchiveJobsTest {
	private static final String PW = "secret1";
	private static final long DAY = 86400000L;

	@Test
	public void firstPasswordMakesEncryptedArchive() throws Exception {
		behind();
		Host.waitFor(MainCanvas.class);
		LicenseManager lm = Host.midlet.archive;
		byte[] key = key(PW);
		assertArrayEquals(PasswordHandler.encrypt(key), RecordStoreAccess.readRecord(SejfikMidlet.PW_STORE, 1));
		lm.addItem(null, new Folder("Online banking", null));
		lm.runSynchronized(null);
		assertFalse(stored(3).contains("Online banking"));
		SejfikArchive a = (SejfikArchive) TreeNode.readRecord(SejfikMidlet.STORE, 3, new DataFormat(2), lm.createSettingsContext(), SymmetricCipher.create(key).getDecryptor(), null);
		assertEquals("Online banking", ((Record) a.ensureItems().elementAt(0)).name);
		CaseSettings s = (ProductSettings) TreeNode.readRecord(SejfikMidlet.STORE, 2, new DataFormat(2), lm.createDefaultContext(),
				SymmetricCipher.create((lm.getLicenseSeed() + new String(key)).getBytes()).getDecryptor(), null);
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		new DataOutputStream(first).writeLong(s.firstStart.getTime());
		assertFalse(stored(2).contains(first.toString("ISO-8859-1")));
	}

	@Test
	public void changePasswordMovesArchiveAndPictures() throws Exception {
		behind();
		LicenseManager lm = Host.midlet.archive;
		CompositeItem item = (CompositeItem) ((ItemDef) lm.getBasicArchive().getBasicItemDefs().elementAt(4)).createItem(Host.midlet.getConfig());
		byte[] picture = "not really a PNG".getBytes();
		((DataAttribute) item.getAttributes().elementAt(0)).setData(lm.getDeviceKey(), "image/png", picture);
		lm.addItem(null, item);
		lm.runSynchronized(null);
		long first = lm.getLicenseSettings().firstStart.getTime();
		Host.press(Host.menu(5, SejfikSettingsScreen.class), "Change password");
		PasswordChangeScreen s = (PasswordChangeScreen) Host.waitFor(PasswordChangeScreen.class);
		assertEquals("Password incorrect", change(s, "wrong1", "newpw1", "newpw1"));
		assertEquals("The passwords differ.", change(s, PW, "newpw1", "newpw2"));
		assertEquals("The password has been changed.", change(s, PW, "newpw1", "newpw1"));
		assertFalse(Host.midlet.store.matchesStored(key(PW)));
		Host.restart();
		Host.logIn("newpw1");
		item = (CompositeItem) Host.midlet.archive.getArchive().ensureItems().elementAt(0);
		BlobAttribute blob = ((DataAttribute) item.getAttributes().elementAt(0)).getData();
		assertNull(blob.getData());
		Host.midlet.archive.getBlobStore().readBytes(blob);
		assertArrayEquals(picture, blob.getData());
		assertEquals(first, Host.midlet.archive.getLicenseSettings().firstStart.getTime());
	}

	@Test
	public void trialAndExpiryRules() throws Exception {
		long now = System.currentTimeMillis();
		SingleLocationLicense trial = new SingleLocationLicense("trial", "1", null, 30, null, null);
		assertEquals(29, trial.daysLeft(new TimeRecord(now - 60000)));
		assertEquals(-1, trial.daysLeft(new TimeRecord(now - 31 * DAY)));
		assertFalse(trial.matches("1.0", new TimeRecord(now - 31 * DAY)));
		assertFalse(trial.matches("2.0", new TimeRecord(now)));
		assertEquals(-1, new SingleLocationLicense("comm", null, null, 0, new TimeRecord(now - DAY), null).validate(new TimeRecord(now)));
		behind();
		LicenseManager lm = Host.midlet.archive;
		ProductDescriptor pd = new ProductDescriptor();
		pd.setLicense(trial);
		lm.getLicenseSettings().firstStart.setTime(now - 60000);
		assertEquals(29, lm.getRemainingUses(pd));
		lm.getLicenseSettings().firstStart.setTime(now - 31 * DAY);
		assertEquals(-1, lm.getRemainingUses(pd));
		activated();
		assertEquals(-2, lm.getRemainingUses(pd));
		assertTrue(lm.loadArchive());
		lm.getLicenseSettings().getLicensedProduct().setLicense(trial);
		assertRefused(lm, "archive expired");
		activated();
		lm.getArchive().setMode((byte) 8);
		lm.runSynchronized(null);
		assertRefused(lm, "loading backup archive");
	}

	private static void assertRefused(LicenseManager lm, String message) {
		try {
			lm.loadArchive();
			fail(message);
		} catch (ArchiveStateException ex) {
			assertEquals(message, ex.getMessage());
		}
	}

	/** Fills the change-password form, saves and returns the message shown. */
	private static String change(PasswordChangeScreen s, String old, String pw, String confirm) throws Exception {
		Host.field(s, 0).setString(old);
		Host.field(s, 1).setString(pw);
		Host.field(s, 2).setString(confirm);
		Host.press(s, "Save");
		Host.settle();
		String text = ((Alert) Host.waitFor(Alert.class)).getString();
		Host.midlet.display.show(s);
		Host.waitFor(PasswordChangeScreen.class);
		return text;
	}

	private static void behind() throws Exception {
		Host.start();
		Host.behindLicence(PW);
		Host.settle();
	}

	/** The licence an activation leaves in the settings (in memory only): no term, valid forever. */
	private static void activated() {
		ProductDescriptor pd = new ProductDescriptor();
		pd.setLicense(new SingleLocationLicense("comm", null, null, 0, null, null));
		Host.midlet.archive.getLicenseSettings().setLicensedProduct(pd);
	}

	private static byte[] key(String password) {
		return PasswordHandler.encrypt(password.getBytes());
	}

	/** The stored record as text, to look for plain values in. */
	private static String stored(int record) throws Exception {
		return new String(RecordStoreAccess.readBytes(SejfikMidlet.STORE, record), "ISO-8859-1");
	}
}
