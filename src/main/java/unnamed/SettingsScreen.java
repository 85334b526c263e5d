package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Displays current settings and actions to modify lock timeout, language, font size and theme.
 */
public abstract class SettingsScreen extends NavigableForm implements CommandListener {

  private boolean editing;
  protected LicenseManager store;
  protected PasswordHandler context;
  private CaseSettings draft;
  protected Command backCommand;
  private Command editCommand;
  protected Command deleteCommand;
  private Command systemCommand;
  private Command upgradeCommand;
  private TextField lockTimeoutField;
  private DropDownItem languageList;
  private ChoiceGroup fontSizeGroup;
  private ChoiceGroup themeGroup;
  protected boolean confirmingDelete = false;
  /** Ordered theme codes used when persisting the selected palette. */
  private String[] themeNames = {"a", "d", "n"};

  /**
   * Creates the settings screen with store access and navigation context.
   *
   * @param screenTitle title displayed for the form
   * @param navigator display navigator used to show the form
   * @param returnTo screen to return to when navigation backs out
   * @param store license manager providing access to the settings
   * @param context password handler
   */
  public SettingsScreen(String screenTitle, DisplayNavigator navigator,
      Displayable returnTo, LicenseManager store, PasswordHandler context) {
    super(screenTitle, navigator, returnTo);
    this.store = store;
    this.context = context;
    // This runs the overridable prepareCommands and addExtraCommands before a subclass's own field
    // initializers have run.
    showSummary();
  }

  /**
   * Registers this screen as its own command listener.
   */
  protected final void initCommands() {
    this.setCommandListener(this);
  }

  /**
   * Creates the language item, falling back to parent locales, or {@code null} if no language
   * name can be resolved.
   */
  private StringItem createLanguageItem(String language) {
    // Tries the exact language, then each parent locale given by parentLocale with '-' as
    // separator. It stops with null once no parent remains.
    String mask = language;
    while (true) {
      Vector v = this.store.getBasicArchive().getLocales();
      int i = 0;
      while (i < v.size()) {
        LocaleSetting setting = (LocaleSetting) v.elementAt(i);
        if (setting.getQualifiedName().equals(mask)) {
          return new StringItem(labelOf("Language"), setting.toString());
        }
        i++;
      }
      String parentLocale = LocaleBundle.parentLocale(mask, '-');
      if (parentLocale == null) {
        return null;
      }
      mask = parentLocale;
    }
  }

  /**
   * Rebuilds the form with the current settings in read-only mode.
   */
  public final void showSummary() {
    this.deleteAll();
    this.editing = false;
    this.addStringItem(new StringItem(labelOf("LockTimeout"),
        String.valueOf(this.store.getLicenseSettings().lockTimeout)));
    StringItem languageItem = createLanguageItem(this.store.getLicenseSettings().language);
    if (languageItem != null) {
      this.addStringItem(languageItem);
    }
    this.addStringItem(new StringItem(getCaseText("FontSize"),
        getCaseText("FontSize." + this.store.getLicenseSettings().fontSize)));
    // Render the theme summary using either the stored skin or the plain theme fallback.
    String skin = this.store.getLicenseSettings().skin;
    String themeLabel;
    // A missing skin shows theme "a", the same default the editor preselects. A missing
    // translation shows an empty label.
    if (skin == null || skin.length() == 0) {
      themeLabel = getCaseText("Theme.a");
    } else {
      themeLabel = getCaseText("Theme." + skin);
      if (themeLabel == null) {
        themeLabel = "";
      }
    }
    this.addStringItem(new StringItem(getCaseText("Theme"), themeLabel));

    TimeRecord firstStart = this.store.getLicenseSettings().firstStart;
    this.addStringItem(new StringItem(labelOf("InstallationDate"), this.store.lookupText(firstStart)));
    ProductDescriptor descriptor = null;
    // If the license fails to load, the error is printed and descriptor stays null for the license
    // lookups below.
    try {
      descriptor = this.store.loadLicense();
      this.addStringItem(new StringItem(getCaseText("Program"), descriptor.productName));
    } catch (Exception error) {
      error.printStackTrace();
    }
    this.addStringItem(new StringItem(getCaseText("ProgramVersion"), this.getAppVersion()));
    try {
      // Display remaining days only when an expiring license is detected.
      int daysLeft = store.getRemainingUses(descriptor);
      String licenseName = this.store.getLicenseTag(descriptor);
      String licenseText = licenseName + " ";
      // -2 means no expiry and -1 means expired. Any other value is shown as the remaining count.
      switch (daysLeft) {
        case -2:
          licenseText += labelOf("ValidEternal");
          break;
        case -1:
          licenseText += labelOf("LicenseExpired");
          break;
        default:
          licenseText += getCaseText("DaysRemaining") + daysLeft;
      }
      this.addStringItem(new StringItem(getCaseText("License"), licenseText));
    } catch (Exception error) {
      error.printStackTrace();
    }
    rebuildCommands("Edit");
  }

  /**
   * Returns the program version shown in the summary.
   */
  private String getAppVersion() {
    String productName = this.store.getProductName();
    return productName;
  }

  /**
   * Prepares subclass specific commands.
   */
  protected void prepareCommands() {
    // Override in subclasses
  }

  /**
   * Adds subclass specific commands after the edit and back commands are registered.
   */
  protected void addExtraCommands() {
    // Override in subclasses
  }

  /**
   * Rebuilds the command set so that the correct primary action (edit/save) is available.
   */
  private void rebuildCommands(String editLabelKey) {
    // Clears the previous set first, so each rebuild leaves one instance of each command. The new
    // Command objects replace the fields that commandAction compares by identity.
    this.removeCommand(this.editCommand);
    this.removeCommand(this.backCommand);
    this.removeCommand(this.systemCommand);
    this.removeCommand(this.upgradeCommand);
    this.removeCommand(this.deleteCommand);
    prepareCommands();
    this.backCommand = new Command(getCaseText("Back"), Command.BACK, 1);
    this.editCommand = new Command(labelOf(editLabelKey), Command.OK, 2);
    this.systemCommand = new Command(labelOf("SysSettings"), Command.OK, 6);
    this.upgradeCommand = new Command(getCaseText("UpgLic"), Command.OK, 7);
    this.deleteCommand = new Command(getCaseText("DeleteStore"), Command.OK, 8);
    this.addCommand(this.editCommand);
    this.addCommand(this.backCommand);
    // Subclass commands are placed between back and the system, upgrade and delete commands.
    addExtraCommands();
    this.addCommand(this.systemCommand);
    this.addCommand(this.upgradeCommand);
    this.addCommand(this.deleteCommand);
  }

  /**
   * When lookup fails, the key itself is shown so the form still builds.
   */
  private static String getCaseText(String key) {
    try {
      return Localizer.getText("CaseMidlet", key);
    } catch (Exception error) {
      error.printStackTrace();
      return key;
    }
  }

  /**
   * Handles subclass specific commands.
   * @param c the command to handle
   * @return true if the command was handled, false otherwise
   */
  protected boolean handleCommand(Command c) {
    // Override in subclasses
    return false;
  }

  /**
   * Handles the commands of this screen.
   */
  public void commandAction(Command cmd, Displayable s) {
    // Any command on this screen counts as user activity before it is handled.
    this.store.noteActivity();
    if (cmd == this.editCommand) {
      // The same command toggles between the two modes. The first press builds the editor; the
      // press in edit mode saves.
      if (!this.editing) {
        this.deleteAll();
        this.editing = true;
        try {
          // Changes go into a clone, so stored settings stay untouched until setLicenseSettings
          // succeeds.
          this.draft = (CaseSettings) this.store.getLicenseSettings().clone();
        } catch (CloneException e) {
          e.printStackTrace();
        }
        this.lockTimeoutField = new TextField(labelOf("LockTimeout"),
            String.valueOf(this.draft.lockTimeout), 2, TextField.NUMERIC);

        this.addTextField(this.lockTimeoutField);

        this.languageList = new DropDownItem(labelOf("Language"), this.getWidth(), this.getHeight(), this.store);
        Vector v = new Vector();
        int item = -1;
        int pass = 0;
        // The second pass matches against the parent locale when the exact one is missing.
        while (item == -1 && pass < 2) {
          String name = LocaleBundle.normalizeLocale(this.store.getLicenseSettings().language);
          for (int step = 0; step < pass; step++) {
            name = LocaleBundle.parentLocale(name, '-');
          }
          int index = 0;
          Enumeration en = this.store.getBasicArchive().getLocales().elements();
          while (en.hasMoreElements()) {
            LocaleSetting setting = (LocaleSetting) en.nextElement();
            if (pass == 0) {
              v.addElement(setting.toString());
            }
            if (setting.getQualifiedName().equals(name)) {
              item = index;
            }
            index++;
          }
          pass++;
        }
        this.languageList.setItems(v, item);
        this.append(this.languageList);

        this.fontSizeGroup = new ChoiceGroup(getCaseText("FontSize"), Choice.EXCLUSIVE);
        // Choice indices 0..2 double as the stored font size values; the saved value is the
        // selected index.
        for (int i = 0; i <= 2; i++) {
          this.fontSizeGroup.append(getCaseText("FontSize." + i), null);
    	  if (i == this.store.getLicenseSettings().fontSize) {
    	    this.fontSizeGroup.setSelectedIndex(i, true);
    	  } else {
    		this.fontSizeGroup.setSelectedIndex(i, false);
    	  }
        }
        this.append(this.fontSizeGroup);

        // Populate the theme drop-down with translated options and current selection.
        this.themeGroup = new ChoiceGroup(getCaseText("Theme"), Choice.EXCLUSIVE);
        String currentTheme = this.store.getLicenseSettings().skin;
        if (currentTheme == null || currentTheme.length() == 0) {
          currentTheme = "a";
        }
        for (int i = 0; i < themeNames.length; i++) {
          this.themeGroup.append(getCaseText("Theme." + themeNames[i]), null);
          if (themeNames[i].equals(currentTheme)) {
            this.themeGroup.setSelectedIndex(i, true);
          } else {
            this.themeGroup.setSelectedIndex(i, false);
          }
        }
        this.append(this.themeGroup);

        this.rebuildCommands("Save");
      } else {
        // An empty timeout field keeps the draft's previous value.
        if (this.lockTimeoutField != null && this.lockTimeoutField.size() > 0) {
          this.draft.lockTimeout = Integer.parseInt(this.lockTimeoutField.getString());
        }
        this.draft.fontSize = (short) this.fontSizeGroup.getSelectedIndex();
        // Capture the selected theme and mark skin changes for reinitialization.
        int themeIndex = this.themeGroup.getSelectedIndex();
        // No selection (-1) or an index out of range stores a null skin.
        if (themeIndex >= 0 && themeIndex < themeNames.length) {
          this.draft.skin = themeNames[themeIndex];
        } else {
          this.draft.skin = null;
        }
        // Only a skin or language change triggers applyAppSettings. Timeout and font size are just
        // stored.
        boolean requiresGlobalUpdate = !SettingsScreen.sameValue(this.draft.skin, this.store.getLicenseSettings().skin);
        String selected = this.languageList.getSelectedItem();
        if (selected != null) {
          Vector v = this.store.getBasicArchive().getLocales();
          for (int i = 0; i < v.size(); i++) {
            LocaleSetting setting = (LocaleSetting) v.elementAt(i);
            // The first matching locale wins. If none matches, the draft keeps its language.
            if (setting.getLocale().equals(selected)) {
              this.draft.language = setting.getQualifiedName();
              if (!sameValue(this.draft.language, this.store.getLicenseSettings().language)) {
                requiresGlobalUpdate = true;
              }
              break;
            }
          }
        }
        // On failure the error is shown and the editor stays open with its entries.
        try {
          this.store.setLicenseSettings(this.draft);
          if (requiresGlobalUpdate) {
            this.store.applyAppSettings();
          }
        } catch (Exception error) {
          this.store.getUiHost().showError(this, error, getCaseText("ExcUpdateArchive"));
          return;
        }
        this.showSummary();
      }
    } else if (cmd == this.backCommand && this.editing) {
      this.editing = false;
      this.showSummary();
    } else if (cmd == this.systemCommand) {
      SystemSettingsForm sysForm = new SystemSettingsForm(this.getNavigator(), this, this.store);
      this.getNavigator().show(sysForm);
      return;
    } else if (cmd == this.upgradeCommand) {
      LicenseActivationForm form = new LicenseActivationForm(
          this.getNavigator(), this, this.store, this.getAppVersion());
      this.getNavigator().show(form);
      return;
    } else if (cmd == this.deleteCommand) {
      // The store is cleared only when a confirmation is already pending; otherwise the user is
      // asked first.
      if (confirmingDelete) {
        deleteStore();
      } else {
        confirmDelete();
      }
      return;
    } else if (cmd == this.backCommand) {
      this.confirmingDelete = false;
      this.getNavigator().show(this.getReturnTo());
      return;
    } else if (handleCommand(cmd)) {
      return;
    }
    super.commandAction(cmd, s);
  }

  /**
   * Deletes the store contents after confirmation.
   */
  protected void deleteStore() {
    // The flag is cleared before clearing the store, so a failure does not leave a confirmation
    // pending.
    this.confirmingDelete = false;
    try {
      this.store.clearAllRecords();
    } catch (Exception error) {
      this.store.getUiHost().showError(this, error, getCaseText("ExcUpdateArchive"));
    }
  }

  /**
   * Asks the user to confirm deleting the archive.
   */
  protected void confirmDelete() {
    DisplayNavigator navigator = this.getNavigator();
    String title = getCaseText("Question");
    String question = getCaseText("QDeleteArchive");
    String yesText = getCaseText("Yes");
    String cancelText = getCaseText("No");
    DeleteStoreAction onConfirm = new DeleteStoreAction(this);

    ShowSettingsAction onCancel = new ShowSettingsAction(this);

    navigator.show(new ConfirmForm(title, navigator, this, question, yesText, cancelText, onConfirm, onCancel));
  }

  /**
   * Null-safe equality: two nulls are equal, and one null against a value is not.
   */
  private static boolean sameValue(String first, String second) {
    if (first == null && second == null) {
      return true;
    }
    if (first == null && second != null) {
      return false;
    }
    if (second == null && first != null) {
      return false;
    }
    return first.equals(second);
  }

	/**
	 * Clears the pending delete confirmation state.
	 */
	public final void onBack() {
		this.confirmingDelete = false;
	}


  public void run() {}

  /**
   * Provides access to localized text labels.
   */
  protected static String labelOf(String key) {
    // Reads from the "Settings" bundle, while getCaseText reads "CaseMidlet". On failure the key
    // is returned.
    try {
      return Localizer.getText("Settings", key);
    } catch (Exception error) {
      error.printStackTrace();
      return key;
    }
  }
}
