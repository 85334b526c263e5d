// Stand-in for the phone's camera: the player for "capture://video" and its VideoControl. The viewfinder
// is a plain item; a snapshot is a PNG drawn on Java SE at the moment of the shot (its date and time on
// a plain background). Only what CameraCapture calls and what Player forces.
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.control.VideoControl;

final class CameraPlayer implements Player, VideoControl {
	private int state = UNREALIZED;

	public void realize() {
		state = REALIZED;
	}

	public void prefetch() {
		state = PREFETCHED;
	}

	public void start() {
		state = STARTED;
	}

	public void stop() {
		state = PREFETCHED;
	}

	public void deallocate() {
		state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long time) throws MediaException {
		throw new MediaException("a camera has no media time");
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "video/x-capture";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control[] getControls() {
		return new Control[] {this};
	}

	public Control getControl(String type) {
		return "VideoControl".equals(type) ? this : null;
	}

	public Object initDisplayMode(int mode, Object arg) {
		return new StringItem(null, "Camera (stand-in): the picture shows the time it is taken.");
	}

	public byte[] getSnapshot(String type) throws MediaException {
		BufferedImage image = new BufferedImage(176, 144, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xd0e0f0));
		g.fillRect(0, 0, 176, 144);
		g.setColor(Color.BLACK);
		g.drawString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), 16, 76);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
		return out.toByteArray();
	}
}
