package unnamed;

/**
 * A screen that can show a picture in full screen.
 */
public interface FullScreenView {
	int getBackgroundColor();

	int getWidth();

	int getHeight();

	/**
	 * True shows the picture over the whole screen.
	 */
	void setFullScreen(boolean fullScreen);
}
