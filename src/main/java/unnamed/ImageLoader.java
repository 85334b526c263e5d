package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the resources and keeps them by name.
 */
public final class ImageLoader {
	private static final Hashtable images = new Hashtable();

	public static Image load(String name) throws IOException {
		Image image = (Image) images.get(name);
		if (image == null) {
			image = Image.createImage("/" + name);
			images.put(name, image);
		}
		return image;
	}

	static void cache(Image image) {
	}
}
