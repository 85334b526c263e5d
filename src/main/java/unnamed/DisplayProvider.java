/*
 * Single-method contract returning a MIDP Displayable for callers to show.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

public interface DisplayProvider {

	Displayable createScreen();
}
