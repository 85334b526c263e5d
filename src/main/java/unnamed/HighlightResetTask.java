package unnamed;

import java.util.TimerTask;

/**
 * Removes the highlight of a pressed list arrow after a short time.
 */
final class HighlightResetTask extends TimerTask {
	private final ScrollableListItem item;

	HighlightResetTask(ScrollableListItem item, int x, int y) {
		this.item = item;
	}

	public final void run() {
		item.resetArrows();
	}
}
