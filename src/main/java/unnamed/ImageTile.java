package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An on-screen button showing an image, or a bare hit area; a press on it
 * stands for the key it carries.
 */
public final class ImageTile {
	/**
	 * Gap on each side between the border and the image.
	 */
	private static final int PAD = 2;
	private int key;
	private Image image;
	private int left, top, right, bottom;
	private int bg, border, active;
	private boolean highlighted;

	/**
	 * All bounds are zero, so contains is false until the tile is laid out.
	 */
	public ImageTile() {
	}

	public ImageTile(int key, int left, int top, int right, int bottom) {
		this.key = key;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	private void init(int key, String name, int bg, int border, int active) {
		this.key = key;
		this.bg = bg;
		this.border = border;
		this.active = active;
		image = ImageTools.loadImage(name);
	}

	private void place(int x, int y, int winH) {
		// Without an image the tile is 16 by 16 plus padding, which gives 20 by 20.
		int w = (image != null ? image.getWidth() : 16) + 2 * PAD;
		int h = (image != null ? image.getHeight() : 16) + 2 * PAD;
		// A tile that would pass the bottom is raised to end at winH. For example, y 300, h 20 and
		// winH 310 give top 290.
		top = y + h > winH ? winH - h : y;
		left = x;
		right = x + w;
		bottom = top + h;
	}

	/**
	 * Places the tile at x (at the bottom edge when y is the window height), adds it to tiles
	 * and returns its top.
	 */
	public final int layoutItem(int key, String name, int x, int y, int winW, int winH, Vector tiles,
			int bg, int border, int active, int hintA, int hintB) {
		init(key, name, bg, border, active);
		place(x, y, winH);
		// Shifted left so the right edge meets the window edge, keeping the width.
		if (right > winW) {
			left -= right - winW;
			right = winW;
		}
		tiles.addElement(this);
		return top;
	}

	/** Places the tile with its right edge at x and draws it. */
	public final void layoutAndDraw(int key, String name, int x, int y, int winW, int winH, Graphics g,
			Vector tiles, int bg, int border, int active, int hintA, int hintB) {
		init(key, name, bg, border, active);
		place(x, y, winH);
		// The width is kept and the right edge moves to x. For example, width 20 at x 100 gives
		// left 80 and right 100.
		left -= right - x;
		right = x;
		if (tiles != null) {
			tiles.addElement(this);
		}
		draw(g);
	}

	/** Spreads the tiles evenly over the width and draws them. */
	public static void distribute(Graphics g, Vector tiles, int width) {
		int n = tiles.size();
		for (int i = 0; i < n; i++) {
			ImageTile t = (ImageTile) tiles.elementAt(i);
			int w = t.right - t.left;
			// Each tile is centred in its own slot of width/n. For example, width 240, 3 tiles and
			// w 20 give lefts 30, 110 and 190.
			t.left = i * width / n + (width / n - w) / 2;
			t.right = t.left + w;
			t.draw(g);
		}
	}

	/** Draws the tile and returns its top. */
	public final int draw(Graphics g) {
		g.setColor(highlighted ? active : bg);
		g.fillRect(left, top, right - left, bottom - top);
		g.setColor(border);
		// drawRect covers width plus one pixel, so the minus one keeps the border inside the fill.
		g.drawRect(left, top, right - left - 1, bottom - top - 1);
		if (image != null) {
			g.drawImage(image, left + PAD, top + PAD, Graphics.TOP | Graphics.LEFT);
		}
		return top;
	}

	public final boolean contains(int x, int y) {
		// The right and bottom edges are exclusive.
		return x >= left && x < right && y >= top && y < bottom;
	}

	public final boolean isOutside(int winW, int winH) {
		return right > winW || bottom > winH;
	}

	public final int getKey() {
		return key;
	}

	public final int getX() {
		return left;
	}

	public final void highlight() {
		highlighted = true;
	}

	public final void unhighlight() {
		highlighted = false;
	}
}
