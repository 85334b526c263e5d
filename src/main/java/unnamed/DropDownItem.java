/*
 * One-line selector that shows the current choice between left and right arrows, cycling through a
 * sorted list of strings by keypad, directional traversal or taps on the arrow areas. expanded
 * toggles on up, down or fire style actions and decides both the background colour and whether
 * left or right steps change the selection. setItems sorts the strings and keeps the preferred one
 * selected, and each key or traversal input first notifies the optional ActivityTracker.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DropDownItem extends BaseMenuItem {

	private int minWidth;

	private Vector items;

	private int selectedIndex;

	private String selectedText;

	private ActivityTracker tracker;

	private boolean expanded = false;

	private Vector hitAreas;

	public DropDownItem(String itemLabel, int minWidth, 
			int padding, ActivityTracker tracker) {
		
		super(itemLabel);
		selectedIndex = -1;
		this.minWidth = minWidth;
		this.tracker = tracker;
	}

	/**
	 * Small system font height plus 2 pixels above and below; a 12-pixel font gives 16.
	 */
	private int getRowHeight() {
		Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		return font1.getHeight() + 2 + 2;
	}

	protected final int getMinContentHeight() {
		return getRowHeight();
	}

	protected final int getMinContentWidth() {
		Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int textWidth = font1.stringWidth(getLabel());
		
		int comboWidth = 
				textWidth + 2 + 2 + font1.stringWidth(getLabel());

		if (minWidth > comboWidth) {
			return minWidth;
		} else {
			return comboWidth;
		}
	}

	/**
	 * Whichever of minWidth and the offered value is larger, e.g. minWidth 80 against 60 gives 80.
	 */
	protected final int getPrefContentWidth(int lineHeight) {
		if (minWidth > lineHeight) {
			return minWidth;
		} else {
			return lineHeight;
		}
	}

	protected final int getPrefContentHeight(int dropdownWidth) {
		return getRowHeight();
	}

	protected final void paint(Graphics g, int w, int h) {
		if (expanded) {
			g.setColor(getActiveColor());
		} else {
			g.setColor(getBackgroundColor());
		}

		g.fillRect(0, 0, w, h);
		g.setColor(getBorderColor());
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int itemHeight = getRowHeight();
		
		// Half the inner row height sets each arrow's size: a row of 16 gives (16 - 2) >> 1 = 7,
		// so the left arrow's lines run from (0,8) to (7,1) and to (7,15).
		int arrowSize = (itemHeight - 2) >> 1;
		
		g.drawLine(0, arrowSize + 1, arrowSize + 0, 1);
		g.drawLine(0, arrowSize + 1, arrowSize + 0, itemHeight + 1 - 2);

		boolean newHitAreas = false;
		// Tap areas are created only on the first paint, using that paint's width; later paints
		// reuse them.
		if (hitAreas == null) {
			hitAreas = new Vector();
			hitAreas.addElement(new ImageTile(2, -10, 0, 
					arrowSize + 0 + 2 + 10, itemHeight + 10));
			
			newHitAreas = true;
		}

		g.drawLine(2, arrowSize + 1, arrowSize + 2, 1);
		g.drawLine(2, arrowSize + 1, arrowSize + 2, itemHeight + 1 - 2);
		g.drawLine(2, arrowSize + 1, arrowSize + 2, arrowSize + 1);

		// With arrowSize 7 the text box spans x 13 to w - 53, leaving the arrow pairs on each side
		// and a 40-pixel margin at the right edge.
		int textLeft = 2 + (arrowSize + 2 + 2);
		int textRight = w - 40 - 2 - arrowSize - 2 - 2;

		int textMargin = 2;

		int textTop = 1;
		int textBottom = itemHeight - 2;

		g.drawRect(textLeft, textTop, textRight - textLeft, 
				textBottom - textTop);

		boolean hasSelection = selectedIndex != -1;
		if (hasSelection) {
			// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the text hangs from y 2 just inside
			// the box.
			g.drawString(getSelectedItem(), textLeft + textMargin, 2, 20);
		}

		// the right arrow sits 40 pixels in from the right edge
		int rightEdge = w - 40 - 1;
		
		g.drawLine(rightEdge, arrowSize + 1, rightEdge - arrowSize, 1);
		
		g.drawLine(rightEdge, arrowSize + 1, rightEdge - arrowSize, 
				itemHeight + 1 - 2);

		if (newHitAreas) {
			hitAreas.addElement(new ImageTile(5, rightEdge - 
					arrowSize - 2 - 20, 0, rightEdge, itemHeight + 10));
		}

		rightEdge -= 2;
		
		g.drawLine(rightEdge, arrowSize + 1, rightEdge - arrowSize, 1);
		g.drawLine(rightEdge, arrowSize + 1, rightEdge - arrowSize, itemHeight + 1 - 2);
		g.drawLine(rightEdge, arrowSize + 1, rightEdge - arrowSize, arrowSize + 1);
	}

	private Vector getItems() {
		if (items == null) {
			items = new Vector();
		}

		return items;
	}

	/**
	 * itemList is sorted by insertion using String.compareTo, equal strings keeping their original
	 * order; the preferred entry is then found by value, so ["b","a","c"] with preferredIndex 0
	 * selects index 1 of ["a","b","c"]. A negative preferredIndex clears the selection, and one
	 * past the end throws from elementAt.
	 */
	public final void setItems(Vector itemList, int preferredIndex) {
		String preferredItem = preferredIndex >= 0 ? (String) itemList.elementAt(preferredIndex) : null;
		
		Vector sortedItems = new Vector();
		
		for (Enumeration enumeration = itemList.elements(); enumeration.hasMoreElements();) {
			String item = (String) enumeration.nextElement();
			boolean inserted = false;
			
			for (int i = 0; i < sortedItems.size(); i++) {
				if (item.compareTo((String) sortedItems.elementAt(i)) < 0) {
					inserted = true;
					sortedItems.insertElementAt(item, i);
					break;
				}
			}

			if (!inserted) {
				sortedItems.addElement(item);
			}
		}

		int newSelectedIndex = -1;
		for (int i = 0; i < sortedItems.size(); i++) {
			if (((String) sortedItems.elementAt(i)).equals(preferredItem)) {
				newSelectedIndex = i;
				break;
			}
		}

		items = sortedItems;
		int selection = newSelectedIndex;
		
		if (selection >= 0 && selection < getItems().size()) {
			selectedIndex = selection;
			selectedText = (String) getItems().elementAt(selectedIndex);
		} else {
			selectedIndex = -1;
			selectedText = null;
		}

		repaint();
	}

	public final String getSelectedItem() {
		if (selectedIndex != -1) {
			return selectedText;
		} else {
			return null;
		}
	}

	private void updateSelection() {
		selectedText = (String) getItems().elementAt(selectedIndex);
		repaint();
	}

	private void notifyTracker() {
		if (tracker != null) {
			tracker.noteActivity();
		}
	}

	/**
	 * 8 is Canvas.FIRE and 53 is KEY_NUM5; those keys are ignored here, as is key code 10 when
	 * Commands.isRimPlatform is true. Keypad 2, 8, 4 and 6 go through traverse, and other keys to
	 * the superclass.
	 */
	public final void keyPressed(int keyCode) {
		notifyTracker();
		
		int gameAction = getGameAction(keyCode);
		boolean isFireKey = (gameAction == 8) 
				| (gameAction == 53) 
				| (keyCode == 53);

		if (isFireKey
				|| (Commands.isRimPlatform() && keyCode == 10)) {
			return;
		}

		boolean isDirectionalAction = (keyCode == 50) 
				| (keyCode == 56) 
				| (keyCode == 52) 
				| (keyCode == 54);

		if (isDirectionalAction) {
			traverse(keyCode, 0, 0, null);
		} else {
			super.keyPressed(keyCode);
		}
	}

	protected final boolean traverse(int direction, int viewportWidth, int viewportHeight, int[] visibleRect) {
		notifyTracker();
		return handleAction(direction, expanded);
	}

	/**
	 * Up or 2 and down, fire or 8 each toggle expanded, returning true only when it opens. Left or
	 * 4 and right, 5 or 6 move the selection with wraparound only while active and non-empty: from
	 * -1 or 0 left goes to the last item, and from the last item right goes to 0. Left or right
	 * while inactive returns false, and unlisted keys return true without change.
	 */
	private boolean handleAction(int key, boolean active) {
		switch (key) {
			case Canvas.UP:
			case Canvas.KEY_NUM2:
				if (active) {
					expanded = false;
					return false;
				} else {
					expanded = true;
					return true;
				}

			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				if (active && getItems().size() > 0) {
					if (selectedIndex <= 0) {
						selectedIndex = getItems().size() - 1;
					} else {
						selectedIndex--;
					}
					updateSelection();
					return true;
				}
			break;
				
			case Canvas.RIGHT:
			case Canvas.KEY_NUM5:
			case Canvas.KEY_NUM6:
				if (active && getItems().size() > 0) {
					if (selectedIndex < getItems().size() - 1) {
						selectedIndex++;
					} else {
						selectedIndex = 0;
					}
					updateSelection();
					return true;
				}
			break;
			
			case Canvas.DOWN:
			case Canvas.FIRE:
			case Canvas.KEY_NUM8:
				if (active) {
					expanded = false;
					return false;
				}
				expanded = true;
				
				return true;

			default:
				return true;
		}
		
		return false;
	}

	/**
	 * The first tap area containing the point supplies a key that handleAction treats as active,
	 * so a key matching left or right steps the selection even while collapsed; a repaint follows
	 * in every case.
	 */
	protected final void pointerPressed(int pointX, int pointY) {
		if (hitAreas != null) {
			for (Enumeration enumeration = hitAreas.elements(); 
					enumeration.hasMoreElements();) {
				
				ImageTile hitTile = (ImageTile) enumeration.nextElement();
				
				if (hitTile.contains(pointX, pointY)) {
					int action = hitTile.getKey();
					handleAction(action, true);
					break;
				}
			}
			
			repaint();
		} else {
			repaint();
		}
	}
}
