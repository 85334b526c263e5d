package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;

import org.junit.Test;

public class PicturesTest {
	@Test
	public void explore() throws Exception {
		System.setProperty("supports.video.capture", "true");
		Host.start();
		Host.behindLicence("secret1");
		MainCanvas menu = (MainCanvas) Host.waitFor(MainCanvas.class);
		menu.keyPressed(menu.getKeyCode(Canvas.RIGHT));
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
		TreeForm tree = (TreeForm) Host.waitFor(TreeForm.class);
		Host.press("New sibling");
		ItemListForm types = (ItemListForm) Host.waitFor(ItemListForm.class);
		types.list.select(4);
		Host.press("Select");
		RecordEditForm form = (RecordEditForm) Host.waitFor(RecordEditForm.class);
		System.out.println(Host.text(form));
		for (int i = 0; i < form.size(); i++) {
			Item it = form.get(i);
			System.out.println(it + " " + commands(it));
		}
	}

	private static Vector commands(Item item) throws Exception {
		Field f = Item.class.getDeclaredField("commands");
		f.setAccessible(true);
		return (Vector) f.get(item);
	}
}
