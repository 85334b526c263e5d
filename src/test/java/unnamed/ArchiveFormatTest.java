package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules of the archive format (null, header version, store callbacks) and of the trial days.
 */
public class ArchiveFormatTest {
	@Test
	public void nullAndOlderVersionsReadBack() throws Exception {
		assertNull(read(StorageTest.bytes(null)));
		BasicAppSettings old = new BasicAppSettings() {
			public void writeHeader(DataWriter w) {
				w.writeAttribute("jxml:version", 1);
				w.writeAttribute("jxml:id", (Object) "0");
			}

			public void writeFields(DataWriter w) throws IOException {
				w.writeItem("en");
				w.writeItem((String) null);
				w.writeField("fontSize", (short) 2);
			}
		};
		BasicAppSettings read = (BasicAppSettings) read(StorageTest.bytes(old));
		assertEquals(BasicAppSettings.class, read.getClass());
		assertEquals("en", read.language);
		assertNull(read.skin);
		assertEquals(2, read.fontSize);
		assertTrue(read.isModified());
		assertFalse(((BasicAppSettings) read(StorageTest.bytes(read))).isModified());
	}

	@Test
	public void callbacksSeeEveryBlobBeforeWritingAndAfterReading() throws Exception {
		CompositeItem item = new CompositeItem();
		for (int i = 0; i < 2; i++) {
			DataAttribute picture = new DataAttribute();
			picture.setData("me", "image/png", new byte[5000]);
			item.addAttribute(picture);
		}
		final Vector seen = new Vector();
		StoreCallback stored = new StoreCallback() {
			public boolean process(AttributeSet blob) {
				seen.addElement(blob);
				((BlobAttribute) blob).setStorageFlag((byte) 2);
				return true;
			}

			public String getLabel() {
				return "BlobAttribute";
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectWriter w = new ObjectWriter(out, null);
		w.registerCallback(stored.getLabel(), stored);
		w.writeObject(item);
		assertEquals(2, seen.size());
		assertTrue(out.size() < 5000);
		CompositeItem read = (CompositeItem) TreeNode.readObject(new ByteArrayInputStream(out.toByteArray()), new DataFormat(2), new CaseApplicationArchive(), null, stored);
		assertEquals(4, seen.size());
		assertSame(((DataAttribute) read.ensureSubItems().elementAt(1)).getData(), seen.elementAt(3));
	}

	@Test
	public void trialDaysCountFromFirstStart() {
		long day = 86400000L, now = System.currentTimeMillis();
		SingleLocationLicense trial = new SingleLocationLicense("trial", null, null, 30, null, null);
		assertEquals(19, trial.daysLeft(new TimeRecord(now - 10 * day - day * 3 / 4)));
		assertEquals(-1, trial.daysLeft(new TimeRecord(now - 31 * day)));
		assertEquals(-2, new SingleLocationLicense("full", null, null, 0, null, null).daysLeft(new TimeRecord(now)));
		assertEquals(4, new SingleLocationLicense("term", null, null, 0, new TimeRecord(now + 4 * day + day / 2), null).daysLeft(null));
	}

	private static AttributeSet read(byte[] bytes) {
		return TreeNode.readObject(new ByteArrayInputStream(bytes), new DataFormat(2), new CaseApplicationArchive(), null, null);
	}
}
