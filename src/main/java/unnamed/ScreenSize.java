package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The size of the full screen, measured once.
 */
final class ScreenSize {
	private static int width;
	private static int height;

	static int resolve(int measured, int fallback) {
		return measured > 0 ? measured : fallback;
	}

	private static void measure() {
		if (width == 0) {
			Canvas c = new Canvas() {
				protected void paint(javax.microedition.lcdui.Graphics g) {
				}
			};
			c.setFullScreenMode(true);
			width = c.getWidth();
			height = c.getHeight();
		}
	}

	static int getWidth() {
		measure();
		return width;
	}

	static int getHeight() {
		measure();
		return height;
	}
}
