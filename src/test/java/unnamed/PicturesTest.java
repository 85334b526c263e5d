package unnamed;

import static org.junit.Assert.*;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.rms.RecordStore;

import com.sun.management.HotSpotDiagnosticMXBean;

import org.junit.Before;
import org.junit.Test;

/** Pictures in items, from behind the licence, taken with the stand-in camera under stubs/. */
public class PicturesTest {
	@Before
	public void start() throws Exception {
		Host.start();
		Host.behindLicence("secret1");
	}

	@Test
	public void takePicture() throws Exception {
		RecordEditForm form = newItem();
		Form camera = photo(form);
		assertEquals("Take picture", camera.getTitle());
		// the camera form holds two items
		assertEquals(2, camera.size());
		byte[] png = ((MovableImageItem) form.get(1)).attribute.getData().getData();
		int[] shown = rgb(((MovableImageItem) form.get(1)).getImage());
		// the picture shown is pixel for pixel the one decoded from the stored PNG
		assertArrayEquals(rgb(Image.createImage(png, 0, png.length)), shown);
		Host.press(form, "Save");
		Host.settle();
		// one picture gives one store named with the sejfikb prefix
		assertEquals(1, stores().size());
		byte[] stored = blob((String) stores().elementAt(0));
		// a PNG's second byte is 'P'; the stored bytes differ there, so the picture is not kept as
		// plain PNG
		assertTrue(stored.length >= png.length && stored[1] != 'P');
		Host.restart();
		Host.logIn("secret1");
		assertArrayEquals(shown, rgb(((MovableImageItem) openItem().get(1)).getImage()));
	}

	/** A phone with little memory: the heap is kept near its use while the form measures the picture. */
	@Test
	public void pictureTooBigForTheItem() throws Exception {
		RecordEditForm form = newItem();
		// 4000 x 3000 pixels are 48000000 bytes as ARGB
		byte[] png = png(4000, 3000);
		HotSpotDiagnosticMXBean vm = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
		String min = vm.getVMOption("MinHeapFreeRatio").getValue(), max = vm.getVMOption("MaxHeapFreeRatio").getValue();
		try {
			// the heap then shrinks close to its use, as on a phone with little memory
			vm.setVMOption("MinHeapFreeRatio", "0");
			vm.setVMOption("MaxHeapFreeRatio", "10");
			// the stand-in camera's pictures are small: a big one is put where CameraCapture.stop() puts it
			((MovableImageItem) form.get(1)).attribute.setData(Host.midlet.archive.getDeviceKey(), "image/png", png);
			form.refresh();
		} finally {
			vm.setVMOption("MaxHeapFreeRatio", max);
			vm.setVMOption("MinHeapFreeRatio", min);
		}
		// the form shows the too-big message with the picture's size in bytes
		assertTrue(Host.text(form), Host.text(form).contains(Localizer.lookup("CaseMidlet", "Image2Big") + ": " + png.length));
	}

	/**
	 * Zoom and Move only change what the arrow keys do, and MicroEmulator's CustomItem.getGameAction is
	 * always 0, so the keys never reach MovableImageItem here: the view is checked as it first shows.
	 */
	@Test
	public void viewPicture() throws Exception {
		RecordEditForm form = newItem();
		photo(form);
		Host.press(form, "Save");
		Host.settle();
		Image photo = ((MovableImageItem) form.get(1)).getImage();
		form.commandAction(command(form.get(1), "View picture"), form.get(1));
		PictureForm view = (PictureForm) Host.waitFor(PictureForm.class);
		MovableImageItem picture = (MovableImageItem) view.get(0);
		// the picture item takes the whole view, width and height
		assertEquals(view.getWidth(), picture.getMinContentWidth());
		assertEquals(view.getHeight(), picture.getMinContentHeight());
		Image screen = Image.createImage(view.getWidth(), view.getHeight());
		picture.paint(screen.getGraphics(), view.getWidth(), view.getHeight());
		int[] shown = new int[photo.getWidth() * photo.getHeight()];
		// only the photo-sized top left of the screen is compared
		screen.getRGB(shown, 0, photo.getWidth(), 0, 0, photo.getWidth(), photo.getHeight());
		assertArrayEquals(rgb(photo), shown);
		Host.press(view, "Back");
		assertSame(form, Host.waitFor(RecordEditForm.class));
	}

	/** Takes a picture with the item's "Photo" command and the "Click" of the camera form, which it returns. */
	private static Form photo(RecordEditForm form) throws Exception {
		form.commandAction(command(form.get(1), "Photo"), form.get(1));
		// waits up to 200 x 50 ms = 10 s for a screen of exactly Form, which RecordEditForm, a
		// subclass, is not
		for (int i = 0; i < 200 && Host.current().getClass() != Form.class; i++)
			Thread.sleep(50);
		Form camera = (Form) Host.current();
		Host.press(camera, "Click");
		assertSame(form, Host.waitFor(RecordEditForm.class));
		return camera;
	}

	private static int[] rgb(Image image) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	private static RecordEditForm openItem() throws Exception {
		Host.menu(1, TreeForm.class);
		Host.press("View");
		Host.settle();
		return (RecordEditForm) Host.waitFor(RecordEditForm.class);
	}

	/** The data records of a blob store, as stored. */
	private static byte[] blob(String store) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		RecordStore rs = RecordStore.openRecordStore(store, false);
		// record 1 is left out; the data starts at record 2
		for (int i = 2; i <= rs.getNumRecords(); i++)
			out.write(rs.getRecord(i));
		rs.closeRecordStore();
		return out.toByteArray();
	}

	private static RecordEditForm newItem() throws Exception {
		Host.menu(1, TreeForm.class);
		Host.press("New sibling");
		((ItemTypeListForm) Host.waitFor(ItemTypeListForm.class)).list.select(4);
		Host.press("Select");
		return (RecordEditForm) Host.waitFor(RecordEditForm.class);
	}

	/** A picture red left of x = 10, blue from there. */
	private static byte[] png(int w, int h) throws Exception {
		byte[] argb = new byte[w * h * 4];
		for (int i = 0; i < w * h; i++) {
			// byte 0 is alpha; byte 1 (red) is set for x below 10 and byte 3 (blue) from x = 10 on
			argb[i * 4] = (byte) 255;
			argb[i * 4 + (i % w < 10 ? 1 : 3)] = (byte) 255;
		}
		return PngEncoder.encode(w, h, argb);
	}

	private static Vector stores() {
		Vector v = new Vector();
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; i < names.length; i++)
			if (names[i].startsWith("sejfikb"))
				v.addElement(names[i]);
		return v;
	}

	private static Command command(Item item, String label) throws Exception {
		// MIDP's Item has no getter for its commands, so the private field is read; this rests on
		// the field's name
		Field f = Item.class.getDeclaredField("commands");
		f.setAccessible(true);
		Vector v = (Vector) f.get(item);
		for (int i = 0; i < v.size(); i++)
			if (label.equals(((Command) v.elementAt(i)).getLabel()))
				return (Command) v.elementAt(i);
		throw new AssertionError("no item command " + label);
	}
}
