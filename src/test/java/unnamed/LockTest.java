package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/**
 * The lock: once the settings' lock timeout has passed since the last key or command,
 * SejfikMidlet's own timer check shows the password screen again.
 */
public class LockTest {
	@Test
	public void locksAfterTimeoutUnlessACommandCameBefore() throws Exception {
		Host.start();
		Host.behindLicence("secret12");
		Displayable settings = Host.menu(5, SejfikSettingsScreen.class);
		// minutes to milliseconds: a timeout of 5 gives 300000
		long timeout = Host.midlet.archive.getLicenseSettings().lockTimeout * 60000L;

		// 3 seconds before the timeout a command comes: the program stays open past it
		Host.midlet.archive.getSession().setTime(System.currentTimeMillis() - timeout + 3000);
		// the command restarts the count, so 5 seconds later the lock has still not come
		Host.press(settings, "Edit");
		Thread.sleep(5000);
		assertSame(settings, Host.current());

		// now the timeout has passed in full, and the timer check shows the password screen
		Host.midlet.archive.getSession().setTime(System.currentTimeMillis() - timeout);
		PasswordChangeScreen login = (PasswordChangeScreen) Host.waitFor(PasswordChangeScreen.class);
		// mode 0 is the screen that asks for the existing password
		assertEquals(0, login.getMode());
		assertTrue(Host.text(login).contains("Enter your password"));
		// the log in goes on as before the lock: here, without the vendor's files, to the licence wall
		Host.field(login, 0).setString("secret12");
		Host.press(login, "OK");
		assertEquals("No licence", ((Alert) Host.waitFor(Alert.class)).getTitle());
	}
}
