package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless host (memory record stores, the
 * program's own classes) and presses commands on the current screen as a user would.
 */
final class Host {
	/** MicroEmulator keeps its file record stores under the user's home: a fresh one for the tests. */
	private static final String HOME = new File(System.getProperty("host.home", "target/host-home")).getAbsolutePath();

	static SejfikMidlet midlet;

	static {
		System.setProperty("user.home", HOME);
		// with the system class loader MicroEmulator does not answer the MIDP properties
		System.setProperty("microedition.locale", "en");
		// a phone with a camera reports it; the camera is the stand-in under stubs/
		System.setProperty("supports.video.capture", "true");
	}

	private Host() {
	}

	/** Starts the program from scratch and waits for the screen after the splash. */
	static SejfikMidlet start() throws Exception {
		settle();
		delete(new File(HOME, ".microemulator"));
		return restart();
	}

	/** Starts the program again over the record stores that are there (file stores, kept between starts). */
	static SejfikMidlet restart() throws Exception {
		settle();
		midlet = null;
		Headless.main(new String[] {"--rms", "file", "--usesystemclassloader", "unnamed.SejfikMidlet"});
		midlet = (SejfikMidlet) MIDletBridge.getCurrentMIDlet();
		waitFor(PasswordChangeScreen.class);
		return midlet;
	}

	/**
	 * Goes on from behind the licence check with the key made from the password, as
	 * LicenseInitThread does once verifyLicense() has passed: saves the key, makes the
	 * archive and shows the main menu.
	 */
	static void behindLicence(String password) throws Exception {
		byte[] key = PasswordHandler.encrypt(password.getBytes());
		midlet.store.saveKey(key);
		midlet.archive.storeLicenseKey(key);
		midlet.reload();
		midlet.prepareCommands(true);
		midlet.enterMainMenu();
	}

	/**
	 * Opens the saved archive with the password from behind the licence check, as SejfikMidlet does
	 * once registerKey() has passed. loadArchive() also applies the trial rule, which needs a licence:
	 * the settings get, in memory only, the licence an activation leaves (no term). No file or key is made.
	 */
	static void logIn(String password) throws Exception {
		byte[] key = PasswordHandler.encrypt(password.getBytes());
		if (!midlet.store.matchesStored(key)) {
			throw new AssertionError("password does not match");
		}
		midlet.archive.storeLicenseKey(key);
		midlet.archive.initSettings();
		ProductDescriptor licensed = new ProductDescriptor();
		licensed.setLicense(new SingleLocationLicense("comm", null, null, 0, null, null));
		midlet.archive.getLicenseSettings().setLicensedProduct(licensed);
		if (!midlet.isReady()) {
			throw new AssertionError("archive not loaded");
		}
		midlet.prepareCommands(true);
		midlet.enterMainMenu();
	}

	/**
	 * Waits until the work that the program put on its own threads (saves, password change, screens
	 * built behind a wait screen) has ended, and the threads that this work started in turn.
	 */
	static void settle() throws InterruptedException {
		for (boolean busy = true; busy;) {
			busy = false;
			Thread[] all = new Thread[Thread.activeCount() + 8];
			for (int n = Thread.enumerate(all), i = 0; i < n; i++) {
				if (all[i] instanceof ActionThread || all[i] instanceof PasswordChangeThread || all[i] instanceof DisplayThread) {
					all[i].join(30000);
					if (all[i].isAlive()) {
						throw new AssertionError(all[i] + " still runs");
					}
					busy = true;
				}
			}
		}
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Waits up to ten seconds for a screen of the given type and returns it. */
	static Displayable waitFor(Class type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Displayable d = current();
			if (type.isInstance(d)) {
				return d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("expected " + type.getName() + " but the screen is " + current());
	}

	/** Moves right on the main menu by the given number of entries, opens that entry and waits for its screen. */
	static Displayable menu(int entry, Class screen) throws Exception {
		MainCanvas menu = (MainCanvas) waitFor(MainCanvas.class);
		for (int i = 0; i < entry; i++) {
			menu.keyPressed(menu.getKeyCode(Canvas.RIGHT));
		}
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
		return waitFor(screen);
	}

	/** Presses the command with the given label on the current screen. */
	static void press(String label) throws Exception {
		press(current(), label);
	}

	static void press(Displayable screen, String label) throws Exception {
		Vector commands = (Vector) call(Displayable.class, screen, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (label.equals(c.getLabel())) {
				((CommandListener) call(Displayable.class, screen, "getCommandListener")).commandAction(c, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen);
	}

	/** The text fields of a form, in order. */
	static TextField field(Form form, int index) {
		int n = 0;
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			if (item instanceof TextField && n++ == index) {
				return (TextField) item;
			}
		}
		throw new AssertionError("no text field " + index);
	}

	/** All the texts of a form, to look for a line in. */
	static String text(Form form) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			sb.append(item.getLabel()).append(": ");
			if (item instanceof StringItem) {
				sb.append(((StringItem) item).getText());
			} else if (item instanceof TextField) {
				sb.append(((TextField) item).getString());
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	static Object call(Class owner, Object target, String name) throws Exception {
		Method m = owner.getDeclaredMethod(name, new Class[0]);
		m.setAccessible(true);
		return m.invoke(target, new Object[0]);
	}
}
