package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The Sejfik MIDlet. After the splash it asks for the first password (none stored yet)
 * or for the password, checks the license and opens the archive.
 */
public final class SejfikMidlet extends AppMidlet {
	/** Record store of the archive (records 2, 3), of the blobs (+"b") and the settings (+".bst"). */
	static final String STORE = "sejfik";
	/** Record store of the password hash (record 1). */
	static final String PW_STORE = "sejfikpw";

	private PasswordChangeScreen login;
	private boolean loggedIn;
	/** Checks every second, once logged in, whether the lock timeout has passed. */
	private Timer lockTimer;

	protected String getBundleName() {
		return "Sejfik";
	}

	protected LicenseManager createArchive() {
		return new SejfikLicenseManager(STORE, this);
	}

	protected PasswordHandler createStore() {
		return new PasswordHandler(PW_STORE);
	}

	protected Displayable createSettingsScreen(DisplayNavigator navigator, Displayable parent, LicenseManager arch, PasswordHandler store) {
		return new SejfikSettingsScreen(getText("Settings"), navigator, parent, arch, store);
	}

	protected void applyMode(boolean dark) {
		ColorMapper.getInstance(dark).setInverted(dark);
	}

	protected String[] getSplashFiles() {
		return new String[] {archive.getProductName()};
	}

	/**
	 * Once not validated, the password screen is dropped, so the next one is built again with its
	 * mode chosen anew.
	 */
	protected void prepareCommands(boolean validated) {
		super.prepareCommands(validated);
		loggedIn = validated;
		if (!validated) {
			login = null;
		}
	}

	/**
	 * @return the main menu once logged in, else the password screen: mode 1 sets the first password, mode 0 logs in
	 */
	protected Displayable getCurrentScreen() {
		if (loggedIn) {
			return currentScreen;
		}
		if (login == null) {
			// The mode is fixed when the screen is built: 1 while the password store holds no
			// data, else 0.
			login = new PasswordChangeScreen(getText("Password"), display, null, archive, getStore(), getStore().hasData() ? 0 : 1);
			login.addCommand(Commands.okCommand);
			login.addCommand(getCancelCommand());
			login.setExternalListener(this);
		}
		return login;
	}

	public void enterMainMenu() {
		super.enterMainMenu();
		// Only one timer is started per run; it first fires after one second.
		if (lockTimer == null) {
			lockTimer = new Timer();
			lockTimer.schedule(new TimerTask() {
				public void run() {
					checkLock();
				}
			}, 1000, 1000);
		}
	}

	/**
	 * Locks the program (back to the password screen) once the lock timeout of the settings,
	 * in minutes, has passed since the last key or command.
	 */
	final void checkLock() {
		TimeRecord session = getSession();
		// A timeout of 5 minutes locks 300000 ms after the session time; the long factor keeps
		// large timeouts from overflowing int.
		if (unlocked && session != null && System.currentTimeMillis() - session.getTime() >= archive.getLicenseSettings().lockTimeout * 60000L) {
			lock();
		}
	}

	public void destroyApp(boolean unconditional) {
		if (lockTimer != null) {
			// Stops the timer thread, so no lock check runs after the app is destroyed.
			lockTimer.cancel();
		}
		super.destroyApp(unconditional);
	}

	protected void onLocked() {
		display.show(getCurrentScreen());
	}

	public void commandAction(Command command, Displayable s) {
		// Only commands on the password screen, other than cancel, are handled here.
		if (s != login || command == getCancelCommand()) {
			super.commandAction(command, s);
			return;
		}
		noteActivity();
		if (login.getMode() == 1) {
			String password = login.readNewPassword(true);
			// A null password leaves the screen as it is.
			if (password != null) {
				try {
					startDownload(password);
				} catch (AppException ex) {
					login.showAlert("Password Incorrect", getText("InvalidPassword"), login, AlertType.ERROR);
				}
			}
			return;
		}
		String password = login.getOldPassword();
		// The fields are cleared before the check, so a failed attempt leaves them empty.
		login.clearFields();
		try {
			if (!registerKey(password)) {
				login.showAlert("Password Incorrect", getText("Password Incorrect"), login, AlertType.ERROR);
				return;
			}
			// The archive is reloaded only when not ready, before the main menu is entered.
			if (!isReady()) {
				reload();
			}
			loggedIn = true;
			enterMainMenu();
		} catch (LicenseException ex) {
			// the buy screen is shown
		} catch (ArchiveStateException ex) {
			// Only archive mode 8 gets the corruption message; any other state leads to the buy
			// screen.
			if (archive.getArchive() != null && archive.getArchive().getMode() == 8) {
				showError(login, ex, getText("ArchiveCorrupted"));
			} else {
				showBuyScreen();
			}
		} catch (Exception ex) {
			// Any other failure is handled as a corrupt archive.
			handleCorruptArchive();
		}
	}
}
