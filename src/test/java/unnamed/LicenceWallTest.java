package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The jobs before the licence wall: start, first password, log in and licence activation,
 * run without the vendor's licence files, so every password ends at the buy screen.
 */
public class LicenceWallTest {
	@Test
	public void startShowsFirstPasswordThenLogIn() throws Exception {
		Host.start();
		String text = Host.text((Form) Host.current());
		assertTrue(text, text.startsWith("New password: \nConfirm new password: \n") && text.contains("Choose the password"));
		Host.midlet.store.saveKey(PasswordHandler.encrypt("secret".getBytes()));
		Host.restart();
		text = Host.text((Form) Host.current());
		assertEquals("Password: \nnull: Enter your password to open the archive.\n", text);
	}

	@Test
	public void firstPasswordEndsAtBuyScreen() throws Exception {
		Host.start();
		Displayable login = Host.current();
		type(login, "ab", "ab");
		assertEquals("Invalid password", alert().getString());
		assertSame(login, dismiss());
		type(login, "secret", "secret");
		assertLicenceWall();
		assertFalse(Host.midlet.store.hasData());
	}

	@Test
	public void logInEndsAtBuyScreen() throws Exception {
		Host.start();
		Host.midlet.store.saveKey(PasswordHandler.encrypt("secret".getBytes()));
		Host.restart();
		Displayable login = Host.current();
		type(login, "wrong");
		assertEquals("Password incorrect", alert().getString());
		assertSame(login, dismiss());
		type(login, "secret");
		assertLicenceWall();
	}

	@Test
	public void activationRefusesKeysAndEndsAfterTenTries() throws Exception {
		Form activation = activationForm();
		String text = Host.text(activation);
		assertTrue(text, text.contains("Serial: " + Host.midlet.archive.getSerialKey()));
		assertTrue(text, text.contains("Version: " + Host.midlet.archive.getProductName()));
		key(activation, "AAAAAAAAAAAAAAAAAAAB");
		assertEquals("The licence key is wrong.", alert().getString());
		for (int i = 2; i <= 10; i++) {
			assertSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
			dismiss();
			key(activation, "aaaaaaaaaaaaaaaaaaaa");
			if (i < 10) {
				assertEquals("The licence key is not valid for this device.", alert().getString());
			}
		}
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
		Host.press(activationForm(), "Back");
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
	}

	/** The licence check refuses: the alert, then the buy screen; upgrade opens activation, Cancel exits. */
	private static void assertLicenceWall() throws Exception {
		assertEquals("No licence", alert().getTitle());
		Form buy = (Form) dismiss();
		assertEquals("Buy Sejfik", buy.getTitle());
		assertTrue(Host.text(buy).contains("has no valid licence"));
		Host.press(buy, "Enter licence key");
		Host.waitFor(LicenseActivationForm.class);
		Host.press(buy, "Cancel");
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
	}

	private static Form activationForm() throws Exception {
		Host.start();
		type(Host.current(), "secret", "secret");
		alert();
		Host.press(dismiss(), "Enter licence key");
		return (Form) Host.waitFor(LicenseActivationForm.class);
	}

	private static void type(Displayable login, String... passwords) throws Exception {
		for (int i = 0; i < passwords.length; i++) {
			Host.field((Form) login, i).setString(passwords[i]);
		}
		Host.press(login, "OK");
	}

	private static void key(Form activation, String key) throws Exception {
		for (int i = 0; i < 4; i++) {
			Host.field(activation, i).setString(key.substring(5 * i, 5 * i + 5));
		}
		Host.press(activation, "Save");
	}

	private static Alert alert() throws Exception {
		return (Alert) Host.waitFor(Alert.class);
	}

	/** Dismisses the alert as its Done command does and returns the screen shown after it. */
	private static Displayable dismiss() throws Exception {
		Displayable alert = Host.current();
		Host.press(alert, "Done");
		for (int i = 0; i < 100 && Host.current() == alert; i++) {
			Thread.sleep(50);
		}
		return Host.current();
	}
}
