// Stand-in for the phone's camera: the device API (JSR-135 VideoControl) that MicroEmulator 2.0.4 lacks;
// only the members CameraCapture calls. On a phone the device's own class is used.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Lacks most methods of JSR-135's VideoControl.
 */
public interface VideoControl extends Control {
	int USE_GUI_PRIMITIVE = 0;

	Object initDisplayMode(int mode, Object arg);

	byte[] getSnapshot(String imageType) throws MediaException;
}
