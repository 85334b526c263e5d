package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

/**
 * A working dialog: a running gauge with a message and no commands.
 */
public final class WaitGauge extends NavigableForm {
	public WaitGauge(String title, DisplayNavigator navigator, Displayable parent, String message) {
		super(title, navigator, parent);
		append(new Gauge(message, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
	}

	protected final void initCommands() {
	}
}
