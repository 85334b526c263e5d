package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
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
	public void copiesWriteAsTheirSources() throws Exception {
		Application app = new Application();
		set(app, "resourceManager", new ResourceManager());
		((Hashtable) get(app, "entityDescriptors")).put("Login", new ResourceManager());
		Application appCopy = new Application();
		appCopy.copyFrom(app);
		assertArrayEquals(StorageTest.bytes(app), StorageTest.bytes(appCopy));
		DataAttribute picture = new DataAttribute();
		picture.setData("me", "image/png", new byte[10]);
		byte[] turned = StorageTest.bytes(picture);
		turned[turned.length - 1] = 90; // the angle, written last
		DataAttribute copy = new DataAttribute();
		copy.copyFrom((DataAttribute) read(turned));
		assertArrayEquals(turned, StorageTest.bytes(copy));
		DateTime afternoon = DateTime.parseDateTime("2024-4-17 15:30:0:0");
		assertEquals("2024-4-17 15:30:0:0", afternoon.toString());
		assertEquals("NULL TO 2024-4-17 15:30:0:0", ((DateRange) new DateRange(null, afternoon).copy()).toString());
	}

	@Test
	public void keysCountersAndVersionsHold() throws Exception {
		assertEquals("Permission:5", new Permission(5).getKey());
		Localization en = new Localization("en", "a", (short) 7);
		assertFalse(Arrays.equals(StorageTest.bytes(en), StorageTest.bytes(new Localization("en", "a", (short) 0))));
		assertArrayEquals(StorageTest.bytes(en), StorageTest.bytes(read(StorageTest.bytes(en))));
		assertEquals("a:2", ((KeyGenerator) en.getKeyCounter().copy()).nextKey(new ResourceManager()));
		VersionRecord version = new VersionRecord();
		assertFalse(version.equals(en));
	}

	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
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
		CompositeItem read = (CompositeItem) TreeNode.readObject(new ByteArrayInputStream(out.toByteArray()), new DataFormat(2), new CaseAppliContainer(), null, stored);
		assertEquals(4, seen.size());
		assertSame(((DataAttribute) read.getAttributes().elementAt(1)).getData(), seen.elementAt(3));
	}

	private static AttributeSet read(byte[] bytes) {
		return TreeNode.readObject(new ByteArrayInputStream(bytes), new DataFormat(2), new CaseAppliContainer(), null, null);
	}

	@Test
	public void taskCopyTakesTheSourcesEmptyValues() throws Exception {
		String[] names = { "performedAt", "taskStatus", "performedBy" };
		Object[] values = { new TimeRecord(), new TaskStatus(), new User() };
		UserTask task = new UserTask();
		for (int i = 0; i < names.length; i++) {
			set(task, names[i], values[i]);
		}
		task.copyFrom(new UserTask());
		for (int i = 0; i < names.length; i++) {
			assertNull(names[i], get(task, names[i]));
		}
	}
}
