/*
 * Holds the shared OK, Exit and Back commands and records once, at class load, whether the device
 * reports a RIM platform.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class Commands {

    /**
     * Static instances are shared by every screen that adds them.
     */
    public static Command okCommand = new Command("OK", Command.OK, 0);
    public static Command exitCommand = new Command("Exit", Command.ITEM, 0);
    /**
     * Return button.
     */
    public static Command backCommand = new Command("Back", Command.BACK, 0);
    private static boolean rimPlatform = false;

    /**
     * Gets the rimPlatform.
     *
     * @return The rimPlatform.
     */
    public static boolean isRimPlatform() {
        return rimPlatform;
    }

    static {
        // The check runs once; a missing property leaves the flag false, and any platform string
        // containing RIM sets it true.
        String platform = System.getProperty("microedition.platform");
        if (platform != null && platform.indexOf("RIM") >= 0) {
            rimPlatform = true;
        }
    }
}
