package unnamed;

import static org.junit.Assert.*;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.rms.RecordStore;

import com.sun.management.HotSpotDiagnosticMXBean;

import org.junit.Before;
import org.junit.Test;

/**
 * Pictures in items, from behind the licence. MicroEmulator's Manager.createPlayer(String) always
 * returns null, so no camera can be joined: the test hands the picture over where CameraCapture.stop() would.
 */
public class PicturesTest {
	@Before
	public void start() throws Exception {
		System.setProperty("supports.video.capture", "true");
		Host.start();
		Host.behindLicence("secret1");
	}

	@Test
	public void takePicture() throws Exception {
		RecordEditForm form = newItem();
		ImageItem2 image = (ImageItem2) form.get(1);
		form.commandAction(command(image, "Photo"), image);
		assertTrue(((Alert) Host.current()).getString().startsWith(Localizer.lookup("CaseMidlet", "PictureDevice")));
		snapshot(form, png(40, 30));
		Host.press(form, "Save");
		idle();
		assertSame(form, Host.current());
		assertEquals(40, ((ImageItem2) form.get(1)).getImage().getWidth());
		assertEquals(1, stores().size());
	}

	@Test
	public void storePicture() throws Exception {
		RecordEditForm form = newItem();
		byte[] png = png(100, 60);
		snapshot(form, png);
		Host.press(form, "Save");
		idle();
		BlobAttribute blob = ((ImageItem2) form.get(1)).attribute.getData();
		assertTrue(blob.hasBlobId());
		assertEquals(1, stores().size());
		byte[] stored = blob("sejfikb" + blob.getBlobId());
		assertTrue(stored.length >= png.length && stored[1] != 'P');
		assertTrue(RecordStoreAccess.readBytes(SejfikMidlet.STORE, 3).length < png.length);
		Host.restart();
		Host.logIn("secret1");
		assertPicture(openItem());
		Host.press("Back");
		Host.press(Host.waitFor(TreeForm.class), "Back");
		menu(4);
		Host.press(Host.waitFor(SettingsScreen.class), "Change password");
		PasswordChangeScreen pw = (PasswordChangeScreen) Host.waitFor(PasswordChangeScreen.class);
		Host.field(pw, 0).setString("secret1");
		Host.field(pw, 1).setString("secret2");
		Host.field(pw, 2).setString("secret2");
		Host.press(pw, "Save");
		idle();
		assertFalse(Arrays.equals(stored, blob("sejfikb" + blob.getBlobId())));
		Host.restart();
		Host.logIn("secret2");
		assertPicture(openItem());
		assertEquals(1, stores().size());
	}

	/** A phone with little memory: the heap is kept near its use while the form measures the picture. */
	@Test
	public void pictureTooBigForTheItem() throws Exception {
		RecordEditForm form = newItem();
		byte[] png = png(2000, 1500);
		HotSpotDiagnosticMXBean vm = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
		String min = vm.getVMOption("MinHeapFreeRatio").getValue(), max = vm.getVMOption("MaxHeapFreeRatio").getValue();
		try {
			vm.setVMOption("MinHeapFreeRatio", "0");
			vm.setVMOption("MaxHeapFreeRatio", "10");
			snapshot(form, png);
		} finally {
			vm.setVMOption("MaxHeapFreeRatio", max);
			vm.setVMOption("MinHeapFreeRatio", min);
		}
		assertTrue(Host.text(form), Host.text(form).contains(Localizer.lookup("CaseMidlet", "Image2Big") + ": " + png.length));
	}

	/** MicroEmulator's CustomItem.getGameAction is always 0, so the arrow keys that zoom and move never reach ImageItem2 here. */
	@Test
	public void viewPicture() throws Exception {
		RecordEditForm form = savedItem(png(40, 30));
		form.commandAction(command(form.get(1), "View picture"), form.get(1));
		PictureForm view = (PictureForm) Host.waitFor(PictureForm.class);
		ImageItem2 picture = (ImageItem2) view.get(0);
		assertEquals(view.getWidth(), picture.getMinContentWidth());
		assertEquals(view.getHeight(), picture.getMinContentHeight());
		assertArrayEquals(new int[] { RED, BLUE, 0 }, paint(picture, view));
		view.commandAction(command(picture, "Zoom"), picture);
		assertTrue(picture.zoomed);
		view.commandAction(command(picture, "Move"), picture);
		assertTrue(picture.moving && !picture.zoomed);
		view.commandAction(command(picture, "Zoom"), picture);
		assertTrue(picture.zoomed && !picture.moving);
		Host.press(view, "Back");
		idle();
		assertSame(form, Host.current());
	}

	@Test
	public void deleteItemWithPicture() throws Exception {
		savedItem(png(40, 30));
		byte[] old = blob((String) stores().elementAt(0));
		Host.press("Back");
		Host.press(Host.waitFor(TreeForm.class), "View");
		idle();
		RecordEditForm form = (RecordEditForm) Host.current();
		Host.press(form, "Edit");
		snapshot(form, png(30, 20));
		Host.press(form, "Save");
		idle();
		assertEquals(1, stores().size());
		assertFalse(Arrays.equals(old, blob((String) stores().elementAt(0))));
		Host.press(form, "Back");
		Host.press(Host.waitFor(TreeForm.class), "Delete");
		idle();
		assertEquals(0, Host.midlet.archive.getArchive().ensureItems().size());
		assertEquals(0, stores().size());
	}

	private static final int RED = 0xffff0000, BLUE = 0xff0000ff;

	/** Paints the picture as the form shows it; the colours at x = 0, 15 and 42 of the top row (0 for background). */
	private static int[] paint(ImageItem2 picture, PictureForm view) {
		Image screen = Image.createImage(view.getWidth(), view.getHeight());
		picture.paint(screen.getGraphics(), view.getWidth(), view.getHeight());
		int[] rgb = new int[3];
		screen.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		screen.getRGB(rgb, 1, 1, 15, 0, 1, 1);
		screen.getRGB(rgb, 2, 1, 42, 0, 1, 1);
		for (int i = 0; i < 3; i++)
			if (rgb[i] != RED && rgb[i] != BLUE)
				rgb[i] = 0;
		return rgb;
	}

	private static RecordEditForm savedItem(byte[] png) throws Exception {
		RecordEditForm form = newItem();
		snapshot(form, png);
		Host.press(form, "Save");
		idle();
		return form;
	}

	private static void assertPicture(RecordEditForm form) {
		Image image = ((ImageItem2) form.get(1)).getImage();
		int[] rgb = new int[2];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		image.getRGB(rgb, 1, 1, 20, 0, 1, 1);
		assertEquals(100, image.getWidth());
		assertEquals(RED, rgb[0]);
		assertEquals(BLUE, rgb[1]);
	}

	private static RecordEditForm openItem() throws Exception {
		menu(1);
		Host.waitFor(TreeForm.class);
		Host.press("View");
		idle();
		return (RecordEditForm) Host.waitFor(RecordEditForm.class);
	}

	/** Moves right on the main menu by the given number of entries and opens that entry. */
	private static void menu(int entry) throws Exception {
		MainCanvas menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		for (int i = 0; i < entry; i++)
			menu.keyPressed(menu.getKeyCode(Canvas.RIGHT));
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
	}

	/** The data records of a blob store, as stored. */
	private static byte[] blob(String store) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		RecordStore rs = RecordStore.openRecordStore(store, false);
		for (int i = 2; i <= rs.getNumRecords(); i++)
			out.write(rs.getRecord(i));
		rs.closeRecordStore();
		return out.toByteArray();
	}

	/** Waits until the program's worker threads are done. */
	private static void idle() throws Exception {
		Thread.sleep(100);
		for (int i = 0; i < 200; i++) {
			boolean busy = false;
			Thread[] ts = new Thread[Thread.activeCount() + 10];
			for (int n = Thread.enumerate(ts) - 1; n >= 0; n--)
				busy |= ts[n] instanceof ActionThread || ts[n] instanceof DisplayThread || ts[n] instanceof PasswordChangeThread;
			if (!busy && !(Host.current() instanceof WaitGauge))
				return;
			Thread.sleep(50);
		}
		fail("still busy on " + Host.current());
	}

	private static RecordEditForm newItem() throws Exception {
		menu(1);
		Host.waitFor(TreeForm.class);
		Host.press("New sibling");
		((ItemListForm) Host.waitFor(ItemListForm.class)).list.select(4);
		Host.press("Select");
		return (RecordEditForm) Host.waitFor(RecordEditForm.class);
	}

	/** What CameraCapture.stop() does with the snapshot. */
	private static void snapshot(RecordEditForm form, byte[] png) {
		((ImageItem2) form.get(1)).attribute.setData(Host.midlet.archive.getDeviceKey(), "image/png", png);
		form.refresh();
	}

	/** A picture red left of x = 10, blue from there. */
	private static byte[] png(int w, int h) throws Exception {
		byte[] argb = new byte[w * h * 4];
		for (int i = 0; i < w * h; i++) {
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
		Field f = Item.class.getDeclaredField("commands");
		f.setAccessible(true);
		Vector v = (Vector) f.get(item);
		for (int i = 0; i < v.size(); i++)
			if (label.equals(((Command) v.elementAt(i)).getLabel()))
				return (Command) v.elementAt(i);
		throw new AssertionError("no item command " + label);
	}
}
