package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu: a grid of labelled icons, one for each menu entry.
 */
public class MainCanvas extends Canvas implements MenuIcons, CommandListener, Styleable {
	private final AppMidlet midlet;
	private final EntityGrid grid;

	public MainCanvas(AppMidlet midlet, int rows, int columns) {
		this.midlet = midlet;
		// The grid is sized to the canvas at construction, and sizeChanged and applyStyle resize
		// it later.
		grid = new EntityGrid(this, rows, columns, getWidth(), getHeight());
	}

	public final void attach(AppMidlet listener) {
		// The listener receives the grid's selections.
		grid.addListener(listener);
	}

	public final ThemedIcon addIcon(String label, String iconName) {
		ThemedIcon icon = grid.addItem(new ElidingLabelItem(midlet, label, iconName));
		repaint();
		return icon;
	}

	public final void removeIcons() {
		// Doesn't repaint; callers adding new icons get a repaint from addIcon.
		grid.clear();
	}

	public final void commandAction(Command c, Displayable d) {
		// Any command acts like FIRE on the selected icon.
		grid.handleKey(Canvas.FIRE);
	}

	protected final void paint(Graphics g) {
		grid.paint(g, getWidth(), getHeight());
	}

	protected final void keyPressed(int keyCode) {
		// Game actions are preferred. Keys with no game action reach the grid as raw key codes.
		int action = getGameAction(keyCode);
		grid.handleKey(action != 0 ? action : keyCode);
		repaint();
	}

	protected final void pointerPressed(int x, int y) {
		grid.selectAt(x, y);
		repaint();
	}

	protected final void sizeChanged(int w, int h) {
		grid.resize(w, h);
		repaint();
	}

	public final void applyStyle(ColorMapper mapper) {
		grid.applyStyle(mapper);
		// Resized after restyling, so the layout is recomputed with the new style.
		grid.resize(getWidth(), getHeight());
		repaint();
	}

	/**
	 * The color getters forward to the grid, so the canvas reports the grid's style.
	 */
	public final int getBackground() { return grid.getBackground(); }
	public final int getFaceColor() { return grid.getFaceColor(); }
	public final int getSelectedFaceColor() { return grid.getSelectedFaceColor(); }
	public final int getShadeColor() { return grid.getShadeColor(); }
	public final int getSelectedShadeColor() { return grid.getSelectedShadeColor(); }
	public final int getHighlightColor() { return grid.getHighlightColor(); }
	public final int getLineColor() { return grid.getLineColor(); }
	public final int getHighlightFillColor() { return grid.getHighlightFillColor(); }
	public final int getHighlightTextColor() { return grid.getHighlightTextColor(); }
	public final int getNormalColor() { return grid.getNormalColor(); }
	public final int getSelectedFillColor() { return grid.getSelectedFillColor(); }
	public final int getSelectedTextColor() { return grid.getSelectedTextColor(); }
}
