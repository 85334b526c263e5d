package unnamed;

import java.util.TimerTask;

/**
 * Removes the highlight of a pressed tree control after a short time.
 */
final class ClickTimerTask extends TimerTask {
	private final TreeMenuItem item;

	ClickTimerTask(TreeMenuItem item, int x, int y) {
		this.item = item;
	}

	public final void run() {
		item.resetControls();
	}
}
