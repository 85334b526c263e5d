package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

/**
 * Shows the properties of the device and the memory in use.
 */
public final class SystemSettingsForm extends NavigableForm {
	private static final String[] PROPERTIES = { "microedition.platform", "microedition.locale",
			"microedition.configuration", "microedition.profiles", "supports.video.capture" };

	public SystemSettingsForm(DisplayNavigator navigator, Displayable returnTo, LicenseManager store) {
		super(Localizer.localize("Settings", "SysSettings"), navigator, returnTo);
		for (int i = 0; i < PROPERTIES.length; i++) {
			addStringItem(new StringItem(PROPERTIES[i], System.getProperty(PROPERTIES[i])));
		}
		Runtime rt = Runtime.getRuntime();
		addStringItem(new StringItem("memory", (rt.totalMemory() - rt.freeMemory()) / 1024 + " / " + rt.totalMemory() / 1024 + " KB"));
	}
}
