package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.midlet.MIDlet;

/**
 * A basic MIDlet that takes care of application startup, the main menu and
 * switching between dark and bright colors.
 * It also holds references to the license store and the archive.
 */
public abstract class AppMidlet extends MIDlet implements AppLifecycle, DisplayCallbacks, ValueListener, LabelProvider, CommandListener, ItemCommandListener {

	private SplashScreen splash;
	protected DisplayNavigator display;
	protected Command cancelCommand;
	
    protected boolean unlocked = false;
    
	protected MenuIcons mainScreen;
	protected PasswordHandler store;
	
	protected LicenseManager archive;
	
	protected Displayable currentScreen;
	protected ItemListController controller;
	
	protected ImageLoader registry;
	
	protected boolean licensed=false;
	private Hashtable menuItems;
	
	protected byte[] licenseBytes = null;
	
	private ConsoleCapture console =new ConsoleCapture();

	/**
	 * Texts come from the fixed "CaseMidlet" bundle. A lookup failure is only printed and yields
	 * null, so callers can receive a null label.
	 */
	protected final String getText(String name) {
			try {
				return Localizer.localize("CaseMidlet", name);
			} catch(Exception ex) {
				ex.printStackTrace();
				return null;
			}
    }

	protected abstract String getBundleName();
	
	/**
	 * Unlike getText, a failed lookup here is shown to the user through reportException before
	 * null is returned.
	 */
	protected final String getBundleText(String name) {
		try {
			return Localizer.localize(getBundleName(), name);
		} catch(Exception ex) {
			reportException(ex, "msg");
			return null;
		}
}

	/* Retrieve a localized text. If requested, the ".s" variant is looked up first
	 * and the plain text is used when there is none.
	 */
	public final String label(boolean shortForm, String name) {
		String result;
		// The short ".s" variant is tried only when shortForm is set. A missing short text falls
		// back to the plain one, and a missing plain text is not caught.
		if(shortForm && (result = Localizer.localizeOrDefault("CaseMidlet" + ".s", name, null)) != null) {
			return result;
		}
		return Localizer.localize("CaseMidlet", name);
	}
	
	/**
	 * Create a "Loading..." working dialog.
	 * @return The created waiting gauge
	 */
	protected final WaitGauge getWaitScreen() {
		return createWaitGauge(currentScreen, "WaitLoadGauge");
	}
	
	private WaitGauge createWaitGauge(Displayable parentScreen, String message) {
		return new WaitGauge(getText("WaitFormTitle"), display, parentScreen, getText(message));
	}
	
	private WaitGauge showWaitGauge(Displayable parentScreen, String message) {
		WaitGauge gauge = createWaitGauge(parentScreen, message);
		display.show(gauge);
		return gauge;
	}
	
	/**
	 * Display a "Loading..." working dialog.
	 * @return The created waiting gauge
	 */
	public final WaitGauge showLoadGauge() {
		return showWaitGauge(currentScreen, "WaitLoadGauge");
	}
	
	public AppMidlet() { 
		Localizer.init(this);
		
		ImageTools.setErrorHandler(this);

		// The image registry handles images.
		registry = new ImageLoader();
		
		CommandDefaults.initialize();
		
		controller = new ItemListController(this);
	}
	
	protected final Command getCancelCommand() {
		// Created once and reused: commandAction recognises cancel by identity, so every screen
		// must get this same instance.
		if(cancelCommand == null) {
			cancelCommand = new Command(getText("Cancel"), Command.CANCEL, 2);
		}
		return cancelCommand;
	}
	
	/**
	 * Prepare and store menu commands. 
	 * @param validated - passed as false by this class
	 */
	protected void prepareCommands(boolean validated) {
		getCancelCommand();
	}

	protected abstract LicenseManager createArchive();
	
	/**
	 * Report an error in the application. This should be only used in generic cases.
	 * @param target the target screen
	 * @param ex the exception to show
	 */
	protected final void reportError(Displayable target, Exception ex) {
		showError(target, ex, getText("ExcUpdateArchive"));
	}

	protected abstract PasswordHandler createStore();
		
	protected final PasswordHandler getStore() {
		if(store == null) {
			store = createStore();
		}
		return store;
	}
	
	protected final void initMenu(MenuIcons iconLookup) {
		if(iconLookup == null) {
			return;
		}
		// Icons and the label table are rebuilt from scratch, so calling this again after lock or
		// refresh leaves no stale entries.
		iconLookup.removeIcons();
		menuItems = new Hashtable();
		final ScreenEntry[] entries = new ScreenEntry[] {
				new ScreenEntry(this, "Favorites", "fa.png", new FavoritesScreenFactory(this, iconLookup)),
				new LazyScreen(this, "ItemsTree", "tr.png", new ItemsTreeScreen(this, controller, iconLookup)),
				new ScreenEntry(this, "RecentlyUsed", "ru.png", new RecentlyUsedScreenFactory(this, iconLookup)),
				new ScreenEntry(this, "Search", "sr.png", new SearchScreenFactory(this, iconLookup)),
				new ScreenEntry(this, "ItemTypes", "rt.png", new ItemTypesListScreenFactory(this, iconLookup)),
				createSettingsItem(),
				createExtraItem(),
				createExitItem(iconLookup),
				new HelpEntry(this, "Help", "hp.png", new HelpScreenFactory(this, iconLookup))
		};
		// Null entries (createExtraItem returns null by default) are skipped. Their index is still
		// consumed, so command priorities keep the array order.
		for(int i = 0; i < entries.length; i++) {
			if(entries[i] != null) {
				// Entries are keyed by label; a later entry with the same label replaces the
				// earlier one. dispatchCommand relies on the icon command label equalling this
				// key.
				menuItems.put(entries[i].label, entries[i]);
				ThemedIcon icon = iconLookup.addIcon(entries[i].label, entries[i].iconName);
				icon.setCommand(new Command(entries[i].label, Command.ITEM, i));
			}
		}
	}
	
	public final int getFontSize() {
		if(archive != null) {
			return archive.getListFontSize();
		}
		// Before the archive exists, or if creating it failed, lists fall back to the small font.
		return Font.SIZE_SMALL;

	}

	
	protected ScreenEntry createExtraItem() {
		return null;
	}
	
	protected ScreenEntry createExitItem(MenuIcons iconLookup) {
		return new ScreenEntry(this, "Exit", "ex.png", new ExitScreenFactory(this));
	}
	

	/**
	 * Create an entry for the settings mode. Override this to place a different
	 * entry in the settings mode.
	 * @return a new menu entry for the settings screen
	 */
	protected ScreenEntry createSettingsItem() {
		return new ScreenEntry(this, "Settings", "st.png", new SettingsScreenFactory(this));
	}
	
	public final int getListFontSize() {
		return getFontSize();
	}

	protected abstract Displayable createSettingsScreen(DisplayNavigator navigator, Displayable parent, LicenseManager arch, PasswordHandler store);
	
	protected final String getLanguage() {
		if(archive != null) {
			return archive.getLanguage();
		}
		return Localizer.currentLocale();
	}

	protected Form createExitForm() {
		Form result = new CommandForm(this, getText("Exit"), display, null);
		result.append(getText("DeleteMemory"));
		result.addCommand(Commands.backCommand);
		result.setCommandListener((CommandForm) result);
		return result;
	}
	
	/**
	 * Should be overridden by MIDlet. Should change the application colors from dark to bright.
	 * @param dark
	 */
	protected abstract void applyMode(boolean dark);
	
	private void updateScreen(boolean dark) {
		applyMode(dark);
		if(currentScreen!= null && currentScreen instanceof Styleable) {
			((Styleable)currentScreen).applyStyle(ColorMapper.getInstance(false));
		}
	}

	private boolean isDarkTheme() {
		// Sums the red, green and blue bytes (0..765). White 0xFFFFFF gives 765, which counts as
		// bright. Mid grey 0x808080 gives 384, which is not above the limit and counts as dark.
		int bgColor = display.getDisplay().getColor(Display.COLOR_BACKGROUND);
		if(((bgColor & 0xFF) + ((bgColor >> 8) & 0xFF) +
						((bgColor >> 16) & 0xFF)) > 384)
			return false;
		else 
			return true;
	}

	/**
	 * The startApp() startup routine of the MIDlet. It initializes the display,
	 * the library functions and the archive, then shows the main canvas and the splash.
	 */
	public void startApp() {
		// startApp can run again after a pause. The non-null display means setup is already done,
		// and rebuilding would duplicate screens and threads.
		if(display != null) { // already started
			return;
		}
		display = new DisplayNavigator(Display.getDisplay(this));
		// Colors are chosen from the device background before any screen is built.
		applyMode(isDarkTheme());
		console.start();

		try {
			// The cipher and digest are registered before the archive is created and read.
			BlowfishCipher.register();
			Md5PasswordDigest.install();
			
			archive =  createArchive();
			
			archive.getAppSettings();

		} catch(Exception ex) {
			// On failure only the exit form is shown. The method returns with no main canvas, and
			// archive may be null or partly set up.
			showMemoryError(createExitForm(), ex);
			return;
		}
		prepareCommands(false);
		
		
		// MainCanvas serves as the menu icon grid, the current screen and its own command
		// listener; the casts below depend on that.
		currentScreen = new MainCanvas(this, 3, 3);
		mainScreen = (MenuIcons)currentScreen;		
		currentScreen.addCommand(new Command("", Command.SCREEN, 1));
		currentScreen.setCommandListener((MainCanvas) currentScreen);
		// Map the menu entries to the icons of the main canvas
		initMenu(mainScreen);
		
		((MainCanvas)currentScreen).attach(this);
		try {
			String[] splashFormContent = getSplashFiles();
			// The splash is assigned inside the expression, so if the image load throws, splash
			// stays null and the final setFinished is skipped.
			Thread t2 = new Thread(splash = new SplashScreen(display.getDisplay(), splashFormContent, ImageTools.loadImage("bcspl.png")), "caseSplashTh");
	        t2.start();
	        splash.setNext(getCurrentScreen());
		} catch(Exception ex) {
			reportException(ex, "splash ");
		}
        if(splash != null) splash.setFinished(true);
	}
	
	protected abstract String[] getSplashFiles(); 
	
	public void refresh() {
		initMenu(mainScreen);
		CommandDefaults.initialize();
		try {
			archive.loadBasicArchive();
		} catch (Exception e) {
			showError(currentScreen, e, "loading basic archive failed");
		}
		// Without stored settings the color mode is left unchanged.
		if(archive != null && archive.hasSettings()) {
			CaseSettings settings = archive.getLicenseSettings();
			if(settings != null) {
				String colors = settings.skin;
				// A skin of "d" selects the bright mode and "n" the dark one. Any other or null
				// skin follows the device background.
				if("d".equals(colors)) {
        			updateScreen(false);
        			return;
        		}
				if("n".equals(colors)) {
        			updateScreen(true);
	        		return;
				}
			}
			updateScreen(isDarkTheme());
			return;
		}	
	}
	
	protected void pauseApp() {
	}


	public void destroyApp(boolean unconditional) {
		// Exits whatever the unconditional flag says.
		notifyDestroyed();
	}
	
	
	/**
	 * Show an alert dialg with a title and a message and permit to set the
	 * AlertType.
	 * @param title the title to display
	 * @param text the text message to display
	 * @param nextScreen the screen to displayed after the alert is dismissed
	 * @param type type of alert (important/normal)
	 */
	public final void showAlert(String title, String text, Displayable nextScreen, AlertType type) {
		Localizer.showAlert(display, title, text, nextScreen, type, getText("Done"));
	}

	
	/**
	 * Create a confirmation form with a title, texts and two actions.
	 */
	protected final Form createConfirmForm(String title, String message, String confirm, String cancel, Action onConfirm, Action onCancel) {
		return new ConfirmForm(title, display, currentScreen, message, confirm, cancel, onConfirm, onCancel);
	}
	
	
	
	/**
	 * Show the buy screen in case no valid license is found.
	 */
	public final void showBuyScreen() {
		Form result = new Form(getText("BuySejfik"));
		Command buyCommand = new Command(getText("UpgLic"), Command.SCREEN, 1);
		result.addCommand(getCancelCommand());
		result.addCommand(buyCommand);
		result.setCommandListener(new BuyCommandListener(this, buyCommand));
		
		try {
			// A failure to load the buy text is only printed; the form is still shown, possibly
			// without its explanation.
			FormTextLoader.appendToForm("buy", getLanguage(), result, getOptions());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The alert comes first and leads to the buy form once dismissed.
		showAlert(getText("NoLicense"), getText("NoLicenseExpl"), result, AlertType.ERROR);
	}

	public final String getLabel() {
		return "m";				
	}


	public final String getHint() {
		return archive.getProductCode();
	}


	protected final String getArchiveTitle() {
		return archive.getProductName();
	}


	/**
	 * Verify that a valid license exists. If a license is missing, this
	 * method will open a form that requests for the user to upgrade.
	 * @throws LicenseException if there is no valid license.
	 */
	protected final boolean verifyLicense() throws LicenseException {
		// Never returns false: either true, or the buy screen is shown and LicenseException
		// thrown. A failing check is reported and treated as invalid.
		boolean valid;
		try {
			valid = archive.checkLicense("m", archive.getProductCode());
		} catch (Exception e) {
			reportException(e, "check license failed");
			valid = false;
		}
		if(!valid) {
			showBuyScreen();
			throw new LicenseException("No license");
		}
		return true;
	}
	
	
	/**
	 * Store a license key and verify the license.
	 * @param licText
	 * @throws LicenseException
	 */
	public final boolean registerKey(String licText) throws LicenseException {
		// The raw key is compared first. If it does not match, the encrypted form is compared, and
		// that form is what gets stored.
		byte[] fullKey = licText.getBytes();
		try {	
			if(store.matchesStored(fullKey)) {
				licensed = true;
			} else {
				fullKey = PasswordHandler.encrypt(licText.getBytes());
			}
			if(licensed || store.matchesStored(fullKey)) {
				archive.storeLicenseKey(fullKey);
				return verifyLicense();
			}
			return false;
		} catch (ValidationException e) {
			//Anyway store the new archive
			archive.storeLicenseKey(fullKey);
			licenseBytes = fullKey;
			return verifyLicense();
		} catch(LicenseException ex) {
			// Rethrown here so the generic Exception catch below does not turn a license failure
			// into false.
			throw ex;
		} catch(Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}


	/**
	 * Reload the application archive from the stored files. 
	 */
	protected final void reload() {
		archive.resetArchive();
		archive.initSettings();
		// Runs with no target screen and no task, only to show the save gauge and start the action
		// thread.
		runAfter(null, true, null);
	}

	/**
	 * Initialize the settings and load the application archive.
	 * @return the result of loading the archive
	 */
	protected final boolean isReady() {
		archive.initSettings();
		return archive.loadArchive();
	}
	
	protected final void saveArchive() {
		archive.setArchiveMode();
	}

	
	protected final boolean runIfAllowed(Displayable nextScreen, boolean showGauge,  boolean exit) {
		// Save dirty archive
		if(archive.getArchive() != null && archive.getArchive().isDirty()) {			
			try {
				archive.getArchive().commit();
				runAfter(nextScreen, showGauge, new ExitTask(this, exit, nextScreen));
				return true;
			} catch (Exception e) {
				// A failed commit shows the error and does not exit even when exit was requested.
				showError(nextScreen, e, "msg");
				return false;
			}
		} else {
			// Nothing to save: exit at once if requested; false means no task was started.
			if(exit) {
				destroyApp(false);
			}
			return false;
		}
	}


	/**
	 * Run a task as a save action, optionally showing a save gauge first.
	 * @param screen
	 */
	protected final void runAfter(Displayable screen, boolean showGauge, Runnable runnable) {
		runTask(screen, showGauge, runnable, 1);
	}

	public final void bindCommand (Displayable parent, Runnable runnable) {
		runAfter(parent, true, runnable);
	}

	/**
	 * Run a task as a thread.
	 * @param screen the screen passed to the task thread and the wait gauge.
	 * @param showGauge if a save gauge should be shown
	 * @param runnable the work to run.
	 * @param type the kind of action
	 */
	private void runTask(Displayable screen, boolean showGauge, Runnable runnable, int type) {
		// The gauge is shown before the thread starts, so the task runs behind it. Type is 1 for
		// runAfter and 0 for bindAction.
		if(showGauge) {
			showWaitGauge(screen, "WaitSaveGauge");
		}
		
		ActionThread saveThread = new ActionThread(this, type, runnable, screen);
		saveThread.start();
	}
	

	public final void bindAction(Displayable parent, Runnable runnable) {
		runTask(parent, true, runnable, 0);
	}

	protected final void saveAndShow(Displayable nextScreen) {
		runIfAllowed(nextScreen, true, true);
	}

	/**
	 * @return the current screen that is displayed in the MIDlet.
	 */
	protected Displayable getCurrentScreen() {
		return currentScreen;
	}

	protected final void handleCorruptArchive() {
		// Archive is corrupted
		if(archive != null) {
			try {
				// If resetting fails, the alert is requested and the app is then destroyed.
				// Otherwise the user is told to try again and the app keeps running.
				archive.resetAll();
			} catch (Exception e) {
				e.printStackTrace();
				showAlert(getText("ArchiveCorrupted"), getText("TryAgain"), getCurrentScreen(),
						AlertType.ERROR);
				destroyApp(false);
				return;
			}
		}
		showAlert(getText("ArchiveCorrupted"), getText("TryAgain"), getCurrentScreen(),
				AlertType.ERROR);
	}


	public final void noteActivity() {
		if(archive != null) {
			archive.noteActivity();
		}
	}


	protected final TimeRecord getSession() {
		return archive == null ? null : archive.getSession();
	}


	public void enterMainMenu() {
		display.show(currentScreen);
	    noteActivity();
	    unlocked = true;
	}

	public void commandAction(Command command, Displayable s) {
		noteActivity();
		// Identity check against the shared instance from getCancelCommand; other commands are
		// ignored here.
		if(command == cancelCommand) {
			destroyApp(true);
		}
	}


	public void lock() {
		unlocked = false;
		// The menu and commands are rebuilt before the onLocked hook runs, so subclasses see the
		// fresh state.
		initMenu(mainScreen);
		prepareCommands(false);
		onLocked();
	}


	protected void onLocked() {		
	}


	protected final void startDownload(String licText) throws AppException {
		// The length check comes first: if it throws, no gauge is shown and no thread starts.
		store.checkPasswordLength(licText);
		showLoadGauge();
		LicenseInitThread licThread = new LicenseInitThread(this,licText);
		licThread.start();
	}


	public void commandAction(Command command, Item i) {
		noteActivity();
    	// Could be an item in form item list or menu grid
    	if(command.getLabel().equals(Commands.exitCommand.getLabel())) {
			destroyApp(false);
			return;
		}
		dispatchCommand(command);
	}

	/**
	 * Fire a command.
	 * @param command the command whose label selects the menu entry
	 */
	protected final void dispatchCommand(Command command) {
		// Commands whose label is not a menu entry are ignored.
		ScreenEntry item = (ScreenEntry)menuItems.get(command.getLabel());
		if(item != null) {
			item.showOn(display);
		}
	}
	
	/**
	 * Show a memory error.
	 * @param target the target screen
	 * @param ex the exception to show
	 */
	public final void showMemoryError(Displayable target, Exception ex) {
		showError(target, ex, getText("Memory"));
	}

	
	public final void onValueSelected(ThemedIcon item) {
		dispatchCommand(item.getCommand());
	}

	/**
	 * Create a form for editing items
	 * @param parent
	 * @param nextScreen
	 * @param item
	 * @param headername
	 * @param withFoto - passed to the form
	 * @return the new form
	 */
	public final RecordEditForm createItemForm(boolean module, boolean typeModule, 
			boolean domain,
			TreeNode parent, Displayable nextScreen, Record item, boolean withFoto, String headername) {
		return new RecordEditForm(getText("Item"), display,nextScreen, this.archive, item, new ItemSaveCommand(controller, module,
				typeModule, parent, item, domain, headername), withFoto, archive.getBlobStore(), this);
	}

	protected final CaseAppliArchive getConfig() {
		return archive.loadConfig();
	}
	
	protected void reportException(Exception ex, String s) {
		showError(getCurrentScreen(), ex, s);
	}
	

	public final void showError(Displayable target, Exception ex, String message) {
		if(ex != null) {
			// For message "Memory" and an exception with message "full", the result is "Memory:
			// full / " followed by ex.toString(). A null message from getText becomes the text
			// "null".
			message += ": "+(ex.getMessage() != null ? (ex.getMessage()+" / ") : "")+ex.toString();
			System.out.println(message);
		   	ex.printStackTrace();
		}
		// A null target falls back to the current screen.
		showAlert(getText("Exception"), message, (target != null) ? target : currentScreen, AlertType.ERROR);
	}


	public final String getConsoleOutput() {
		return console.getOutput();
	}


    public final String[] getChoices() {
        return new String[] {
        		"messages"
        };
    }
    
    public final String[] getOptions() {
        return new String[] {
        		"SAMSUNG"
        };
    }
    

	public final void showScreen(boolean wait, DisplayProvider provider) {
		// The wait screen is passed only when wait is set.
		display.showOrFallback(wait?getWaitScreen():null, provider);
	}


	static void showLicenseDialog(AppMidlet caseMidlet, Displayable source) {
        LicenseActivationForm activateForm = new LicenseActivationForm(caseMidlet.display,
            null, caseMidlet.archive, caseMidlet.archive.getProductName());
        activateForm.setCommandListener(new RetryCommandListener(caseMidlet, activateForm, source));
        caseMidlet.display.show(activateForm);
    }

}
