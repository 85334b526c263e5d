package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Shows the camera viewfinder and stores a snapshot in a picture attribute.
 */
final class CameraCapture {
	private final DataAttribute attribute;
	private final Refreshable owner;
	private final String deviceKey;
	private Player player;
	private VideoControl video;

	/**
	 * The form and the error callbacks are not kept.
	 */
	CameraCapture(Form cameraForm, DataAttribute attribute, Refreshable owner, DisplayCallbacks errors, String deviceKey) {
		this.attribute = attribute;
		this.owner = owner;
		this.deviceKey = deviceKey;
	}

	/** Starts the camera and returns its viewfinder item. */
	final Item startCamera() throws Exception {
		player = Manager.createPlayer("capture://video");
		if (player == null) {
			throw new MediaException("capture://video");
		}
		try {
			player.realize();
			video = (VideoControl) player.getControl("VideoControl");
			if (video == null) {
				throw new MediaException("VideoControl");
			}
			// With USE_GUI_PRIMITIVE and null, the viewfinder comes back as an LCDUI Item to
			// append to a form.
			Item item = (Item) video.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
			player.start();
			return item;
		} catch (Exception e) {
			// Closes the player on any failure, so the camera is not left open, then rethrows.
			release();
			throw e;
		}
	}

	/** Takes the picture, stores it in the attribute and closes the camera. */
	final void takePicture() throws MediaException {
		byte[] data;
		try {
			// A null encoding asks for the device default; the camera is released even if the
			// snapshot fails.
			data = video.getSnapshot(null);
		} finally {
			release();
		}
		attribute.setData(deviceKey, "image/png", data);
		// The owner is refreshed only after the picture is stored.
		owner.refresh();
	}

	final void release() {
		if (player != null) {
			// Clearing the field lets release be called more than once.
			player.close();
			player = null;
		}
	}
}
