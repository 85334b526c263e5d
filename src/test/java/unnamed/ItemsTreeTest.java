package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;

import org.junit.Test;

public class ItemsTreeTest {
	@Test
	public void explore() throws Exception {
		Host.start();
		Host.behindLicence("secret1");
		System.out.println("current " + Host.current());
		TreeForm t = openTree();
		System.out.println("tree " + t + " root children " + t.getTree().getRoot().getChildCount());
		dumpCommands(t);
	}

	static TreeForm openTree() throws Exception {
		MainCanvas c = (MainCanvas) Host.waitFor(MainCanvas.class);
		c.keyPressed('6');
		c.keyPressed('5');
		return (TreeForm) Host.waitFor(TreeForm.class);
	}

	static void dumpCommands(Displayable d) throws Exception {
		java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		java.util.Vector v = (java.util.Vector) m.invoke(d);
		for (int i = 0; i < v.size(); i++) System.out.println("cmd " + ((Command) v.elementAt(i)).getLabel());
	}
}
