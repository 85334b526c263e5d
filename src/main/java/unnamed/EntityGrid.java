package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Lays out themed icons in a grid and moves the selection by key presses or pointer positions.
 */
public final class EntityGrid implements Styleable {
	/**
	 * Holds the ThemedIcon items in display order; addItem and resize also use this vector as
	 * their lock.
	 */
	private Vector entries;
	private Vector listeners;
	private int lineColor;
	private int background;
	private int highlightColor;
	private int borderColor;
	private int textColor;
	private int shadowColor;
	private int marginTop;
	private int marginLeft;
	private int paddingX;
	private int paddingY;
	private int rows;
	private int columns;
	private int width;
	private int height;
	/** Scaling flag passed on to newly added icons. */
	private boolean wrap;
	/** Style identifier applied to newly added icons. */
	private int itemStyle;
	/**
	 * Whether a selection made by pointer should immediately fire the listeners.
	 */
	private boolean autoFire = true;
	/** Owning grid view. */
	MainCanvas owner;

	/**
	 * Creates a grid with initial column and row counts.
	 *
	 * @param owner owning grid view
	 * @param rows initial number of rows
	 * @param columns initial number of columns
	 * @param width grid width in pixels
	 * @param height grid height in pixels
	 */
	public EntityGrid(MainCanvas owner, int rows, int columns, int width, int height) {
		this.owner = owner;
		this.width = width;
		this.height = height;
		this.rows = rows;
		this.columns = columns;
		this.entries = new Vector();
		this.listeners = new Vector();
		this.wrap = true;
		this.itemStyle = 1;
		this.applyStyle(ColorMapper.getInstance(false));
	}

	/**
	 * Registers a listener that receives selection events from the grid.
	 *
	 * @param listener value listener to add
	 */
	public final void addListener(ValueListener listener) {
		this.listeners.addElement(listener);
	}

	/**
	 * Adds an icon entry to the grid, configures inherited styling attributes, enlarges the layout
	 * when the grid is full, and resets selection to the first item.
	 *
	 * @param icon icon to add
	 * @return the same icon instance that was added
	 */
	public final ThemedIcon addItem(ThemedIcon icon) {
		Vector lock = this.entries;
		synchronized (lock) {
			icon.setTheme(this);
			icon.setStyle(this.itemStyle);
			icon.setScaleIcon(this.wrap);
			int countX;
			int countY;
			this.entries.addElement(icon);
			// The layout grows only once the items outnumber the cells. It aims for roughly square
			// cells. For example, 240x320 with 13 items gives cells of about 76.9 px
			// (sqrt(76800/13)), so countX = ceil(3.12) = 4 and countY = ceil(4.16) = 5, and 4x5
			// holds 13.
			if (this.rows * this.columns < this.entries.size()) {
				countX = (int)java.lang.Math.ceil(this.width / java.lang.Math.sqrt((this.width * this.height) / (double)this.entries.size()));
				countY = (int)java.lang.Math.ceil(this.height / java.lang.Math.sqrt((this.width * this.height) / (double)this.entries.size()));
				// A zero width or height makes the estimate 0/0, and the cast turns that NaN into
				// 0. The clamp keeps at least one cell per side.
				if (countX <= 0) {
					countX = 1;
				}

				if (countY <= 0) {
					countY = 1;
				}

				// Grows the longer side until every item has a cell. This matters when a side was
				// clamped to 1.
				while (countX * countY < this.entries.size()) {
					if (this.width > this.height) {
						++countX;
					} else {
						++countY;
					}
				}

				this.columns = countX;
				// Runs the same estimate again so that rows comes from the same sizing as columns.
				countX = (int)java.lang.Math.ceil(this.width / java.lang.Math.sqrt((this.width * this.height) / (double)this.entries.size()));
				countY = (int)java.lang.Math.ceil(this.height / java.lang.Math.sqrt((this.width * this.height) / (double)this.entries.size()));
				if (countX <= 0) {
					countX = 1;
				}

				if (countY <= 0) {
					countY = 1;
				}

				while (countX * countY < this.entries.size()) {
					if (this.width > this.height) {
						++countX;
					} else {
						++countY;
					}
				}

				this.rows = countY;
			}
		}

		// Every add moves the selection back to the first item, even if another one was selected.
		this.select(0);
		return icon;
	}

	/**
	 * Returns the index of the currently selected item.
	 *
	 * @return selected index or {@code -1} when no item is selected
	 */
	private int findSelected() {
		for (int i = 0; i < this.entries.size(); i++) {
			if (((ThemedIcon)this.entries.elementAt(i)).isSelected()) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Selects the item at the provided index and clears previous selections.
	 *
	 * @param index zero-based item index to select
	 */
	private void select(int index) {
		int i;
		// Only the first selected icon is cleared. Selections made through this method leave at
		// most one selected. The index must lie within entries, or elementAt throws.
		for (i = 0; i < this.entries.size(); ++i) {
			if (((ThemedIcon)this.entries.elementAt(i)).isSelected()) {
				((ThemedIcon)this.entries.elementAt(i)).setSelected(false);
				break;
			}
		}

		((ThemedIcon)this.entries.elementAt(index)).setSelected(true);
	}

	/** Removes all icons from the grid. */
	public final void clear() {
		// Rows and columns keep their grown values. With no items, handleKey finds no selection
		// and returns false.
		this.entries.removeAllElements();
	}

	/**
	 * Applies key presses to move selection or notify the listeners of the selected icon.
	 *
	 * @param key key code to handle
	 * @return {@code true} when the key was handled
	 */
	public final boolean handleKey(int key) {
		int current = this.findSelected();
		// With no selected item, including an empty grid, the key is reported as not handled.
		if (current == -1) {
			return false;
		}
		// Game-action constants and keypad digits given as characters map to the same moves.
		switch (key) {
			case Canvas.UP:
			case '2':
				if (current > 0) {
					// Moves up one row. In the first row it steps to the previous item instead,
					// and item 0 wraps to the last item.
					if (current >= this.columns) {
						this.select(current - this.columns);
					} else {
						this.select(current - 1);
					}
				} else {
					this.select(this.entries.size() - 1);
				}

        break;
			case Canvas.LEFT:
			case '4':
				if (current > 0) {
					this.select(current - 1);
				} else {
					this.select(this.entries.size() - 1);
				}

        break;
			case Canvas.RIGHT:
			case '6':
				if (current < this.entries.size() - 1) {
					this.select(current + 1);
				} else {
					this.select(0);
				}

        break;
			case Canvas.DOWN:
			case '8':
				if (current < this.entries.size() - 1) {
					// When the row below has no item at this column, the selection jumps to the
					// last item. From the last item it wraps to 0.
					if (current + this.columns < this.entries.size()) {
						this.select(current + this.columns);
					} else {
						this.select(this.entries.size() - 1);
					}
				} else {
					this.select(0);
				}

				break;
			case Canvas.FIRE:
			case Canvas.GAME_A:
			case Canvas.GAME_B:
			case Canvas.GAME_C:
			case Canvas.GAME_D:
			case '5':
				// Every listener receives the same selected icon, in the order the listeners were
				// added.
				for (int i = 0; i < this.listeners.size(); ++i) {
					((ValueListener)this.listeners.elementAt(i)).onValueSelected((ThemedIcon)this.entries.elementAt(this.findSelected()));
				}

        return true;
			default:
				System.out.println("key pressed " + key);
				return false;
		}

		return true;
	}

	/**
	 * Selects the cell under the given point and fires it when {@link #autoFire} is set.
	 */
	protected final void selectAt(int x, int y) {
		// Uses the size from the last paint or resize. For example, 240/4 columns gives 60 px per
		// cell; with 64 px rows, the point (130, 70) is column 2, row 1, which is index 6.
		int cellWidth = this.width / this.columns;
		int cellHeight = this.height / this.rows;
		int index = (x / cellWidth) + (y / cellHeight) * this.columns;
		// Points past the last item leave the selection unchanged.
		if (index >= this.entries.size()) {
			index = -1;
		}

		if (index != -1) {
			this.select(index);
			// Firing goes through handleKey, so listeners see a tap exactly like a FIRE key.
			if (this.autoFire) {
				this.handleKey(Canvas.FIRE);
			}
		}
	}

	public final int getSelected() {
		return this.lineColor;
	}

	/**
	 * Sets the line colour and reapplies the selection state of every icon.
	 *
	 * @param color colour of the icons' lines
	 */
	public final void setLineColor(int color) {
		this.lineColor = color;
		for (int i = 0; i < this.entries.size(); ++i) {
			((ThemedIcon)this.entries.elementAt(i)).setSelected(((ThemedIcon)this.entries.elementAt(i)).isSelected());
		}
	}

	public final int getBackground() {
		return this.background;
	}

	public final void setBackground(int background) {
		this.background = background;
		for (int i = 0; i < entries.size(); i++) {
			ThemedIcon icon = (ThemedIcon) entries.elementAt(i);
			icon.setSelected(icon.isSelected());
		}

	}

	/**
	 * Fills the background and renders the icons cell by cell using the supplied dimensions.
	 *
	 * @param g graphics context used for rendering
	 * @param areaWidth available width in pixels
	 * @param areaHeight available height in pixels
	 */
	public final void paint(Graphics g, int areaWidth, int areaHeight) {
		// Stores the painted size, so that later pointer hits and layout growth use it.
		this.width = areaWidth;
		this.height = areaHeight;
		int cellWidth = areaWidth / this.columns;
		int cellHeight = areaHeight / this.rows;
		int next = 0;

		g.setColor(this.background);
		g.fillRect(0, 0, areaWidth, areaHeight);
		// Fills row-major, so index = row * columns + col, the same mapping selectAt uses. Cells
		// with no item stay background.
		for (int row = 0; row < this.rows; row++) {
			for (int col = 0; col < this.columns; col++) {
				if (next < this.entries.size()) {
					ThemedIcon icon = (ThemedIcon) entries.elementAt(next++);
					icon.paint(g, col * cellWidth, row * cellHeight, cellWidth, cellHeight);
				}
			}
		}

	}

	public final int getHighlightColor() {
		return this.highlightColor;
	}

	public final int getBorderColor() {
		return this.borderColor;
	}

	public final int getTextColor() {
		return this.textColor;
	}

	public final int getShadowColor() {
		return this.shadowColor;
	}

	public final int getMarginTop() {
		return this.marginTop;
	}

	public final int getMarginLeft() {
		return this.marginLeft;
	}

	public final int getScrollX() {
		return 0;
	}

	public final int getScrollY() {
		return 0;
	}

	public final int getPaddingX() {
		return this.paddingX;
	}

	public final int getPaddingY() {
		return this.paddingY;
	}

	/**
	 * The constructor calls this before any icon exists, so the icon loops in the two setters do
	 * nothing then.
	 */
	public final void applyStyle(ColorMapper mapper) {
		this.setLineColor(mapper.apply(1));
		this.setBackground(mapper.apply(0));
		this.highlightColor = mapper.apply(125);
		this.borderColor = mapper.apply(126);
		this.textColor = mapper.apply(127);
		this.shadowColor = mapper.apply(128);
		this.marginTop = mapper.apply(4);
		this.marginLeft = mapper.apply(5);
		this.paddingX = mapper.apply(124);
		this.paddingY = mapper.apply(123);
	}


	/**
	 * Only drops the icon caches; rows and columns stay as they are.
	 */
	public final void resize(int w, int h) {
		this.width = w;
		this.height = h;
		Vector lock = this.entries;
		synchronized (lock) {
			for (int i = 0; i < this.entries.size(); ++i) {
				((ThemedIcon)this.entries.elementAt(i)).clearCache();
			}
		}
	}

	public final int getFaceColor() { return borderColor; }
	public final int getSelectedFaceColor() { return highlightColor; }
	public final int getShadeColor() { return textColor; }
	public final int getSelectedShadeColor() { return shadowColor; }
	public final int getLineColor() { return lineColor; }
	public final int getNormalColor() { return lineColor; }
	public final int getHighlightFillColor() { return textColor; }
	public final int getSelectedFillColor() { return textColor; }
	public final int getHighlightTextColor() { return background; }
	public final int getSelectedTextColor() { return background; }
}
