package unnamed;

import javax.microedition.lcdui.*;
import org.junit.Test;

public class T6ExploreTest {
	static String cmds(Displayable d) throws Exception {
		java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		java.util.Vector v = (java.util.Vector) m.invoke(d);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) sb.append(((Command) v.elementAt(i)).getLabel()).append('|');
		return sb.toString();
	}
	@Test
	public void explore() throws Exception {
		Host.start();
		Host.behindLicence("secret12");
		MainCanvas menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		System.out.println("DOWN=" + menu.getKeyCode(Canvas.DOWN) + " FIRE=" + menu.getKeyCode(Canvas.FIRE));
		for (int i = 0; i < 8; i++) {
			for (int k = 0; k < i; k++) menu.keyPressed(menu.getKeyCode(Canvas.RIGHT));
			menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
			Thread.sleep(1500);
			Displayable d = Host.current();
			System.out.println(i + ": " + d + " title=" + d.getTitle() + " cmds=" + cmds(d));
			if (d instanceof Form) System.out.println(Host.text((Form) d));
			Host.midlet.display.show(menu);
			Thread.sleep(200);
			// reset selection to 0
			for (int k = 0; k < i; k++) menu.keyPressed(menu.getKeyCode(Canvas.LEFT));
		}
	}
}
