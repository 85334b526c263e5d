package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules of the archive format: null, header version, store callbacks.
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

	private static AttributeSet read(byte[] bytes) {
		return TreeNode.readObject(new ByteArrayInputStream(bytes), new DataFormat(2), new CaseApplicationArchive(), null, null);
	}

	@Test
	public void taskCopyTakesTheSourcesEmptyValues() throws Exception {
		String[] names = { "performedAt", "taskStatus", "performedBy" };
		Object[] values = { new TimeRecord(), new TaskStatus(), new User() };
		UserTask task = new UserTask();
		for (int i = 0; i < names.length; i++) {
			Field f = UserTask.class.getDeclaredField(names[i]);
			f.setAccessible(true);
			f.set(task, values[i]);
		}
		task.copyFrom(new UserTask());
		for (int i = 0; i < names.length; i++) {
			Field f = UserTask.class.getDeclaredField(names[i]);
			f.setAccessible(true);
			assertNull(names[i], f.get(task));
		}
	}
}
