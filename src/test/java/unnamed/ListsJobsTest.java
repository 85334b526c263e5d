package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;

import org.junit.Test;

public class ListsJobsTest {
	@Test
	public void explore() throws Exception {
		Host.start();
		Host.behindLicence("secret1");
		MainCanvas c = (MainCanvas) Host.waitFor(MainCanvas.class);
		for (int k = 0; k < 5; k++) {
			c = (MainCanvas) Host.waitFor(MainCanvas.class);
			for (int j = 0; j < k; j++) c.keyPressed('6');
			c.keyPressed('5');
			Thread.sleep(300);
			Displayable d = Host.current();
			System.out.println(k + " -> " + d + " " + d.getTitle());
			if (d instanceof Form) System.out.println(Host.text((Form) d));
			ItemsTreeTest.dumpCommands(d);
			Host.press("Back");
			Thread.sleep(200);
			for (int j = 0; j < k; j++) ((MainCanvas) Host.current()).keyPressed('4');
		}
	}
}
