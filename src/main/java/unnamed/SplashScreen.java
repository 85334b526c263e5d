package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Shows the splash canvas until the start-up is finished and either a few
 * seconds have passed or a key was pressed, then shows the next screen.
 */
public final class SplashScreen implements Runnable {
	private static final long MIN_TIME = 2000;
	private final Display display;
	private final SplashCanvas canvas;
	private Displayable next;
	private boolean finished;

	public SplashScreen(Display display, String[] lines, Image image) {
		this.display = display;
		canvas = new SplashCanvas(lines, image);
	}

	public final synchronized void setNext(Displayable next) {
		this.next = next;
	}

	public final synchronized void setFinished(boolean finished) {
		this.finished = finished;
	}

	private synchronized boolean isDone(long start) {
		return finished && next != null
				&& (canvas.isKeyDown() || System.currentTimeMillis() - start >= MIN_TIME);
	}

	public final void run() {
		long start = System.currentTimeMillis();
		display.setCurrent(canvas);
		while (!isDone(start)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		display.setCurrent(next);
	}
}
