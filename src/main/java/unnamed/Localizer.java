package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class Localizer
{
    private static LocaleBundle table;
    private static DisplayCallbacks errorHandler;
    
    public static void setErrorHandler(final DisplayCallbacks errorHandler) {
        Localizer.errorHandler = errorHandler;
    }
    
    public static void init(final DisplayCallbacks handler) { setErrorHandler(handler); }
    public static LocaleBundle getInstance() { return getTable(); }
    public static String currentLocale() { return getLocale(); }
    public static String getDefaultLanguage() { return getLocale(); }
    public static void setLanguage(final String locale) { loadTable(locale); }
    public static String localize(final String bundle, final String key) { return getStringOrDefault(bundle, key); }
    public static String localizeOrDefault(final String bundle, final String key, final String defaultText) { return lookup(bundle, key, defaultText); }
    public static String lookup(final String bundle, final String key) { return getString(bundle, key); }
    public static String translate(final String bundle, final String key) { return getString(bundle, key); }
    public static String getText(final String bundle, final String key) { return getString(bundle, key); }
    public static String getLocalized(final String bundle, final String key) { return getString(bundle, key); }
    
    public static LocaleBundle getTable() {
        if (Localizer.table == null) {
            loadTable(getLocale());
        }
        return Localizer.table;
    }
    
    public static String getLocale() {
        String locale;
        if ((locale = System.getProperty("mpsystem.locale")) == null) {
            locale = System.getProperty("microedition.locale");
        }
        return locale;
    }
    
    public static void loadTable(final String locale) {
        Localizer.table = LocaleBundle.create(Localizer.errorHandler.getChoices(), locale);
    }
    
    public static String getString(final String bundle, final String key) {
        try {
            return getStringOrDefault(bundle, key);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return key;
        }
    }
    
    public static String getStringOrDefault(final String bundle, final String key) {
        return lookup(bundle, key, new StringBuffer(" ! ").append(key).append(" ! ").toString());
    }
    
    private static String getApplicationString(final String key) {
        return lookup("Appl", key, new StringBuffer(" ! ").append(key).append(" ! ").toString());
    }
    
    public static String lookup(final String bundle, final String key, final String defaultText) {
        try {
            final String value;
            if ((value = getTable().get(new StringBuffer(String.valueOf(bundle)).append(".").append(key).toString())) != null) {
                return value;
            }
            return defaultText;
        }
        catch (Exception ex) {
            if (Localizer.errorHandler != null) {
                Localizer.errorHandler.showError(null, ex, new StringBuffer("getString not found ").append(key).append(" / ").append(defaultText).toString());
                return defaultText;
            }
            ex.printStackTrace();
            return defaultText;
        }
    }
    
    public static String yesNo(final boolean b) {
        if (b) {
            return getApplicationString("yes");
        }
        return getApplicationString("no");
    }
    
    public static void showAlert(final DisplayNavigator navigator, final String title, final String text, Displayable next, final AlertType alertType, final String commandLabel) {
        final Alert alert;
        (alert = new Alert(title, text, null, alertType)).setTimeout(Alert.FOREVER);
        alert.addCommand(new Command(commandLabel, Command.BACK, 1));
        if (next == null) {
            next = new Form("Exit");
        }
        navigator.getDisplay().setCurrent(alert, next);
    }
}
