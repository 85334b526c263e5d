package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.TextField;

/**
 * The settings of the device the application is built for, and access to
 * the resources packed with it.
 */
public final class AppConfig {
	/**
	 * Each name sits at the index of its MIDP TextField constant: ANY 0, EMAILADDR 1, NUMERIC 2,
	 * PHONENUMBER 3, URL 4, DECIMAL 5.
	 */
	private static final String[] CONSTRAINTS = { "ANY", "EMAILADDR", "NUMERIC", "PHONENUMBER", "URL", "DECIMAL" };

	/** Opens the resource <code>name</code> at the root of the jar; null when it is absent. */
	public static InputStream openResource(Class c, String name) {
		return c.getResourceAsStream("/" + name);
	}

	/** The TextField constraints named by a field format, e.g. "NUMERIC" or "PASSWORD". */
	public static int flagsFor(String format) {
		// PASSWORD is a modifier flag, not a constraint index, so it is checked before the table
		// lookup.
		if ("PASSWORD".equals(format)) {
			return TextField.PASSWORD;
		}
		for (int i = 0; i < CONSTRAINTS.length; i++) {
			if (CONSTRAINTS[i].equals(format)) {
				return i;
			}
		}
		// An unknown or null format falls back to free text.
		return TextField.ANY;
	}

	public static boolean usesTotalMemory() {
		return false;
	}

	public static boolean isCaptureDisabled() {
		return false;
	}

	public static boolean isCameraBlocked() {
		return false;
	}

	/** Lists handle the navigation keys themselves. */
	public static boolean hasPointer() {
		return true;
	}

	public static boolean isScrollThrottled() {
		return false;
	}

	public static boolean isBusy() {
		return false;
	}

	public static boolean isFullRepaint() {
		return true;
	}

	public static boolean isSlowDevice() {
		return false;
	}

	public static boolean isFixedLayout() {
		return false;
	}

	public static boolean relayoutFilledLists() {
		return true;
	}

	public static boolean isTreeReloadable() {
		return true;
	}

	/**
	 * Only an exact zero difference counts as unchanged.
	 */
	public static boolean isUnchanged(int heightDiff) {
		return heightDiff == 0;
	}

	/**
	 * The size helpers cap the requested size at the available space and ignore their other
	 * arguments.
	 */
	public static int minContentSize(int size, int available) {
		return Math.min(size, available);
	}

	public static int prefContentHeight(int height, int width, int available) {
		return Math.min(height, available);
	}

	public static int prefContentWidth(int width, int height, int available) {
		return Math.min(width, available);
	}

	public static int clampHeight(int height, int available) {
		return Math.min(height, available);
	}

	public static int clampHeight(int height, int width, int available) {
		return Math.min(height, available);
	}

	public static int clampWidth(int width, int height, int available) {
		return Math.min(width, available);
	}
}
