// Stand-in for the phone's camera: MicroEmulator 2.0.4's Manager answers null for every locator, so no
// camera can be joined. This one answers "capture://video" with the stand-in camera (CameraPlayer) and
// null for any other locator, as MicroEmulator does. Only the member CameraCapture calls; it comes before
// MicroEmulator's jar on the class path. On a phone the device's own class is used.
package javax.microedition.media;

public final class Manager {
	public static Player createPlayer(String locator) {
		return "capture://video".equals(locator) ? new CameraPlayer() : null;
	}
}
