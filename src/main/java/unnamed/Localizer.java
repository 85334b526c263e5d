/*
 * Looks up localized strings by bundle and key in a LocaleBundle loaded lazily for the device
 * locale, and shows modal alerts. Keys are joined as "bundle.key". A missing key yields the
 * caller's default or the key framed by " ! ". Lookup failures go to the registered
 * DisplayCallbacks when one is set. Loading reads choices from that handler, so setErrorHandler or
 * init must run before the first lookup.
 */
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
    
    /**
     * These one-line methods are aliases that forward to the methods below.
     */
    public static void init(final DisplayCallbacks h) { setErrorHandler(h); }
    public static LocaleBundle getInstance() { return getTable(); }
    public static String currentLocale() { return getLocale(); }
    public static String getDefaultLanguage() { return getLocale(); }
    public static void setLanguage(final String l) { loadTable(l); }
    public static String localize(final String b, final String k) { return getStringOrDefault(b, k); }
    public static String localizeOrDefault(final String b, final String k, final String d) { return lookup(b, k, d); }
    public static String lookup(final String b, final String k) { return getString(b, k); }
    public static String translate(final String b, final String k) { return getString(b, k); }
    public static String getText(final String b, final String k) { return getString(b, k); }
    public static String getLocalized(final String b, final String k) { return getString(b, k); }
    
    public static LocaleBundle getTable() {
        if (Localizer.table == null) {
            loadTable(getLocale());
        }
        return Localizer.table;
    }
    
    /**
     * "mpsystem.locale" wins over the standard "microedition.locale"; null comes back when neither
     * is set.
     */
    public static String getLocale() {
        String s;
        if ((s = System.getProperty("mpsystem.locale")) == null) {
            s = System.getProperty("microedition.locale");
        }
        return s;
    }
    
    /**
     * Replaces any loaded table, so later lookups use the new language.
     */
    public static void loadTable(final String s) {
        Localizer.table = LocaleBundle.create(Localizer.errorHandler.getChoices(), s);
    }
    
    /**
     * If the lookup throws, the key itself is returned.
     */
    public static String getString(final String s, final String s2) {
        try {
            return getStringOrDefault(s, s2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return s2;
        }
    }
    
    public static String getStringOrDefault(final String s, final String s2) {
        return lookup(s, s2, new StringBuffer(" ! ").append(s2).append(" ! ").toString());
    }
    
    private static String getApplicationString(final String s) {
        return lookup("Appl", s, new StringBuffer(" ! ").append(s).append(" ! ").toString());
    }
    
    public static String lookup(final String s, final String s2, final String s3) {
        try {
            final String value;
            // String.valueOf turns a null bundle into "null"; lookup("Appl", "yes", d) reads key
            // "Appl.yes".
            if ((value = getTable().get(new StringBuffer(String.valueOf(s)).append(".").append(s2).toString())) != null) {
                return value;
            }
            return s3;
        }
        catch (Exception ex2) {
            if (Localizer.errorHandler != null) {
                Localizer.errorHandler.showError(null, ex2, new StringBuffer("getString not found ").append(s2).append(" / ").append(s3).toString());
                return s3;
            }
            ex2.printStackTrace();
            return s3;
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
        // With no screen to return to, an empty form titled "Exit" follows the alert.
        if (next == null) {
            next = new Form("Exit");
        }
        navigator.getDisplay().setCurrent(alert, next);
    }
}
