package unnamed;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tree of TreeNodes under a root that is never drawn. The selection is held both as a visible-row
 * index, selectedRow, and as a node, selectedNode. On pointer devices a bar of ImageTiles sits at
 * the bottom of the item.
 */
public final class TreeMenuItem extends BaseMenuItem {
    private TreeNode root;
    /**
     * paint resets this to the font height with a floor of 18, which replaces anything
     * ensureItemHeight raised it to.
     */
    private int itemHeight = 18;
    private int itemWidth = 18;

    private Image circleImage;
    private Image downImage;
    private Image rightImage;
    private int selectedRow = 0;
    private int horizontalOffset = 0;
    private int verticalOffset = 0;
    private int stringLeftEdge = 0;
    private int stringRightEdge = 0;
    private TreeNode selectedNode = null;
    private Vector selectionListeners = null;
	private javax.microedition.lcdui.Form parentForm = null;
	private int width = 0;
	private int height = 0;
    private int spaceHeight = 4;

    private ActivityTracker callback;
    private Vector controlTiles;

    /**
     * Returns the y where the nav bar starts, or winHeight when there is none. Cached tiles are
     * reused only while the size is unchanged and every tile still fits inside the window.
     */
    private int layoutControls(Graphics g, int winWidth, int winHeight) {
      // Without pointer support there is no nav bar
      if (! hasPointerPress())
        return winHeight;

      Vector controlsVector = controlTiles;
      // Recreate if null or dims changed.
      boolean recreate = (controlsVector == null);
      if (!recreate) {
        // width and height still hold the previous paint's size here, because paint stores the new
        // size only after it calls this method.
        recreate = (width != winWidth || height != winHeight);
        if (recreate)
          controlsVector = null;
      }
      if (controlsVector != null) {
        for (Enumeration e=controlsVector.elements(); e.hasMoreElements(); ) {
          ImageTile controlImage = (ImageTile) e.nextElement();
          if (controlImage.isOutside(winWidth, winHeight)) {
            recreate = true;
            break;
          }
        }
        if (recreate)
          controlsVector = null;
      }
      if (controlsVector != null) {
        int navStart = winHeight;  // start of navBar
        for (Enumeration e=controlTiles.elements(); e.hasMoreElements(); ) {
          ImageTile but = (ImageTile) e.nextElement();
          // The bar starts at the highest tile top that draw reports.
          navStart = Math.min(navStart, but.draw(g));
        }
        return(navStart);
      }
      controlsVector = new Vector();
      // Create a collection of ImageTiles for later drawing or event consumption.
      int navStart = new ImageTile().layoutItem(Canvas.UP, "arrowup.png", winWidth/4, winHeight, winWidth, winHeight, controlsVector, getBackgroundColor(), getBorderColor(), getActiveColor(), 4, 26);
      navStart = Math.min(navStart, new ImageTile().layoutItem(Canvas.LEFT, "arrowlf.png", 0, winHeight, winWidth, winHeight, controlsVector, getBackgroundColor(), getBorderColor(), getActiveColor(), 2, 18));
      navStart = Math.min(navStart, new ImageTile().layoutItem(Canvas.RIGHT, "arrowri.png", winWidth*3/4, winHeight, winWidth, winHeight, controlsVector, getBackgroundColor(), getBorderColor(), getActiveColor(), 1, 18));
      navStart = Math.min(navStart, new ImageTile().layoutItem(Canvas.DOWN, "arrowdw.png", winWidth*2/4, winHeight, winWidth, winHeight, controlsVector, getBackgroundColor(), getBorderColor(), getActiveColor(), 8, 10));

      if (controlsVector != null) {
        // Keep only the four arrow tiles
        int tileCount = controlsVector.size();
        if (tileCount > 4)
          controlsVector.removeElementAt(4);
        // Add a tile for expanding / collapsing the selected node:
        // "-" for an expanded node, "+" for a collapsed one.
        if ((selectedNode != null) && (selectedNode.getChildCount() > 0)) {
          // Key 15 is the code that handleKey sends to toggleSelected, so tapping this tile
          // expands or collapses the selected node.
          if (selectedNode.isOpen())
            new ImageTile().layoutItem(15, "minus.png", width, height, width, height, controlsVector, getBackgroundColor(), getBorderColor(), getActiveColor(), 9, 1);
          else
            new ImageTile().layoutItem(15, "plus.png", width, height, width, height, controlsVector, getBackgroundColor(), getBorderColor(), getActiveColor(), 9, 1);
        }
      }
      // Place the ImageTiles for later drawing or event consumption, using 80% of the width.
      ImageTile.distribute(g, controlsVector, winWidth*80/100);
	  // Cached until the size changes, a tile falls outside the window, or sizeChanged or scrollBy
	  // clears it.
	  controlTiles = controlsVector;
      return navStart;
    }

    /**
     * Builds three 15x15 icons. The circle marks a closed leaf, the down arrow an open branch, and
     * the right arrow a closed branch or an open leaf.
     */
    private TreeMenuItem() {
      super();
      applyStyle(ColorMapper.getInstance(false));
      int width = 15;
      int height = 15;
      // Draw a circle icon
      Image img = Image.createImage(width, height);
      Graphics g = img.getGraphics();
      g.setColor(getBackgroundColor());
      g.fillRect(0, 0, width, height);
      g.setColor(getHighlightColor());
      g.fillArc(3, 3, width - 8, height - 8, 0, 360);
      this.circleImage = img;
      ensureItemHeight(this.circleImage.getHeight());
      ensureItemWidth(this.circleImage.getWidth());
      // Draw a down-facing arrow icon
      img = Image.createImage(width, height);
      g = img.getGraphics();
      g.setColor(getBackgroundColor());
      g.fillRect(0, 0, width, height);
      g.setColor(getHighlightColor());
      g.fillTriangle(0,4,15,4,7,11);
      this.downImage = img;
      ensureItemHeight(this.downImage.getHeight());
      // Draw a right-facing arrow icon
      img = Image.createImage(width, height);
      g = img.getGraphics();
      g.setColor(getBackgroundColor());
      g.fillRect(0, 0, width, height);
      g.setColor(getHighlightColor());
      g.fillTriangle(4,0,4,15,11,7);
      this.rightImage = img;
      ensureItemHeight(this.rightImage.getHeight());
    }

    public TreeMenuItem(Form form, String title, int width, int height, ActivityTracker callback) {
      this();
      parentForm = form;
      root = new TreeNode(title);
      // The root must stay open, because paintTree starts at its children and the row counting
      // only descends into open nodes.
      root.setOpen(true);
	  this.width = width;
	  this.height = height;
      this.callback = callback;
    }

    public final void invalidateItem() {
      super.invalidate();
    }

    public final TreeNode getRoot() {
      return root;
    }

    protected final int getMinContentHeight()  {
       return AppConfig.minContentSize(height, parentForm.getHeight());
    }

    protected final int getMinContentWidth()  {
      return AppConfig.minContentSize(width, parentForm.getWidth());
    }

    protected final int getPrefContentHeight(int i)  {
      // A value of -1 or less means no tentative width was given, so the stored height is used,
      // capped by the form's height.
      if (i <= 0)
        return Math.min(height, parentForm.getHeight());
      return AppConfig.prefContentHeight(height, i, parentForm.getHeight());
    }

    protected final int getPrefContentWidth(int i)  {
      if (i <= 0)
        return Math.min(width, parentForm.getWidth());
      return AppConfig.prefContentWidth(width, i, parentForm.getWidth());
    }

	private Font createFont() {
	  int fontSize;

      if (callback != null)
        fontSize = callback.getListFontSize();
      else
        fontSize = Font.SIZE_SMALL;

	  return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
	}

    private int navStart = 0;
    private int fontBaseline = 0;

	/**
	 * measureFrom(n) gives the bottom of row n. With 22-pixel rows and selectedRow 2, the first
	 * offset is 66 and the larger bottom is 88. If navStart is 80, verticalOffset becomes -8.
	 * verticalOffset is never positive.
	 */
	private int updateScroll() {
        // Offset of the selected row
        int firstRowOffset = measureFrom(selectedRow, itemHeight, false);
        int lastRowOffset = firstRowOffset + itemHeight;
        // Offset of the row after it
        int lastRowOffset2 = measureFrom(selectedRow+1, itemHeight, false);
        // Pick the larger of the two as the lastRowOffset
        lastRowOffset = Math.max(lastRowOffset2, lastRowOffset);
        // Scroll up if the selected row would reach into the nav bar
        if (lastRowOffset >= navStart) {
            verticalOffset = navStart - lastRowOffset;
            if (verticalOffset > 0)
                verticalOffset = 0;
        } else {
            verticalOffset = 0;
        }
		// paintTree matches rowCounter against selectedRow, so the counter must be zero before
		// every paint and every pointer hit test.
		rowCounter = 0;
		return firstRowOffset;
	}

    protected final void paint(Graphics g, int ctxWidth, int ctxHeight) {
			// Erase background
			g.setColor(getBackgroundColor());
			g.fillRect(0, 0, ctxWidth - 1, ctxHeight - 1);
            // Draw border
            g.setColor(getBorderColor());
            g.drawRect(0, 0, ctxWidth - 1, ctxHeight - 1);
			// Draw Navigation Bar
            navStart  = layoutControls(g, ctxWidth, ctxHeight);

			Font fnt = createFont();
			g.setFont(fnt);
			// paintTree recomputes both edges. The RIGHT key uses them to decide whether to scroll
			// sideways.
			stringRightEdge = stringLeftEdge =  0;

			itemHeight = Math.max(18, g.getFont().getHeight());
            // Centres the text in the row. A 14-pixel font gives (18-14)>>1 = 2, and the value is
            // never negative.
            fontBaseline = (itemHeight - fnt.getHeight()) >> 1;
            int firstRowOffset = updateScroll();
            paintTree(g, root.getChildren(), horizontalOffset + 1, verticalOffset + 1, 0, fontBaseline, navStart);
            /** Paint the scroll buttons, if necessary...*/
            if ((firstRowOffset + itemHeight >= navStart) && (verticalOffset < 0)) {
                drawIcon("arrowup.png", ctxWidth, 0, g);
           }
            // With toEnd set, measureRows never stops early, so this is the height of every
            // visible row.
            int treeHeight = measureFrom(0, itemHeight, true);
            if (treeHeight > navStart - verticalOffset) {
                drawIcon("arrowdw.png", ctxWidth, ctxHeight, g);
            }
			width = ctxWidth;
			height = ctxHeight;
	}

    private static int drawIcon(String name, int winWidth, int winHeight, Graphics gc) {
      Image bImg = ImageTools.loadImage(name);
      gc.fillRect(winWidth, winHeight, bImg.getWidth(), bImg.getHeight());
      // A positive winHeight is treated as a bottom edge, so the image is drawn above it. A zero
      // value draws from the top.
      if (winHeight > 0)
        winHeight -= bImg.getHeight();
    		gc.drawImage(bImg, winWidth - bImg.getWidth(), winHeight, Graphics.TOP | Graphics.HCENTER);
			return bImg.getHeight();
    }

    /** @return y position below the last row drawn */
    private int paintTree(Graphics g, java.util.Vector node, int offset, int y, int depth, int fontBaseline, int winHeight) {
        for(int i=0; i < node.size(); i++) {
          TreeNode thisNode = (TreeNode) node.elementAt(i);
          Image nodeImage = thisNode.getImage();
          Image icon;
          if (thisNode.isLeaf()) {
            icon = thisNode.isOpen() ? rightImage : circleImage;
          } else {
            icon = thisNode.isOpen() ? downImage : rightImage;
          }
          int iconHeight = icon.getHeight();
          int thisItemHeight = Math.max(iconHeight, itemHeight);
          Font font = createFont();
          thisItemHeight = Math.max(thisItemHeight, font.getHeight());
          if (nodeImage != null)
            thisItemHeight = Math.max(nodeImage.getHeight(), thisItemHeight);
          int localOffset = y;
          if ((localOffset + thisItemHeight + spaceHeight) > winHeight)
            return y;
          g.drawImage(icon, offset, localOffset, Graphics.TOP | Graphics.LEFT);
          int horizontalOffset = offset + icon.getWidth() + 1;
          if (nodeImage !=  null) {
            g.drawImage(nodeImage, horizontalOffset, localOffset, Graphics.TOP | Graphics.LEFT);
            horizontalOffset += nodeImage.getWidth() + 4;
          }
  		    // Painting also moves selectedNode to whichever node lands on selectedRow and notifies
  		    // the listeners.
  		    if(rowCounter == selectedRow) {
  			    // Highlight the selected row
  			    g.setColor(getActiveColor());
          		g.fillRect(horizontalOffset, localOffset, getMinContentWidth() - horizontalOffset - 1, thisItemHeight);
          		if(selectedNode != thisNode) {
                    selectedNode = thisNode;
			        fireSelected(selectedNode);
          	    }
      					g.setColor(getHighlightColor());
  		    } else {
                g.setColor(getBorderColor());
            }
            horizontalOffset += 2;
            if ((horizontalOffset > 0) && (horizontalOffset > stringLeftEdge))
              stringLeftEdge = horizontalOffset;
            String tNodeString = thisNode.getData().toString();
            int nodeWidth = g.getFont().stringWidth(tNodeString);
            if ((horizontalOffset + nodeWidth) > stringRightEdge)
              stringRightEdge = (horizontalOffset + nodeWidth);
            g.drawString(tNodeString, horizontalOffset, localOffset + fontBaseline, Graphics.TOP | Graphics.LEFT);
  		    rowCounter++;
  		    y += thisItemHeight + spaceHeight;
            if(thisNode.isOpen()) {
                // Children are indented by the icon width, at most itemWidth.
                y = paintTree(g, thisNode.getChildren(), offset + Math.min(icon.getWidth(), itemWidth), y, depth+1, fontBaseline, winHeight);
  		    }
        }
		return y;
	}

    public final void navigate(int keyCode) {
      handleKey(keyCode);
      fireSelected(selectedNode);
    }

  protected final void showNotify() {
    super.showNotify();
    // The flag makes the next DOWN key be ignored once after focus leaves. Showing the item clears
    // it.
    suppressedTraversal = false;
  }
	private boolean suppressedTraversal = false;

	protected final void traverseOut() {
		super.traverseOut();
		suppressedTraversal = true;
	}

	public final void markTraversed() {
		suppressedTraversal = true;
	}

	public final void clearSelection() {
      selectedRow = 0;
      selectedNode = null;
      fireDeselected(selectedNode);
      repaint();
      notifyStateChanged();
    }

	/**
	 * Ancestors are opened first, because the row count only descends into open nodes. A node that
	 * is not found leaves selectedRow equal to the number of visible rows.
	 */
	public final void select(TreeNode target) {
		fireDeselected(selectedNode);
		selectedRow = 0;
            selectedNode = target;
		showParents(target);
		// Calculate row relative to selected node
		countRowsToSelected(root);
		repaint();
		notifyStateChanged();
	}

	/**
	 * Assumes every row is itemHeight + spaceHeight high. Row 3 with a height of 18 and a gap of 4
	 * is at 66 + verticalOffset + 1.
	 */
	private int rowToY(int row) {
	    return (row * (itemHeight + spaceHeight)) + verticalOffset + 1;
	}

	private void repaintRows(int oldRow, int newRow) {
	    if (AppConfig.isFullRepaint()) {
	        repaint();
    	    notifyStateChanged();
	    } else {
	        int oldY = Math.max(0, rowToY(oldRow));
	        int deltaY = rowToY(newRow) - oldY;
	        // UP passes (row-1, row+3). After moving to row 2, that repaints from y 23 to y 111, a
	        // height of 88.
	        repaint(0, oldY, width, deltaY);
	    }
	}

	private int rowCounter;  // Reset to 0 before counting rows

    protected final boolean traverse(int dir, int w, int h, int []visRect_inout) {
      // handleKey returns false only for unknown keys under a fixed layout, which lets focus leave
      // the item.
      return handleKey(dir);
    }

    private void notifyCallback() {
      if (callback != null) {
        callback.noteActivity();
      }
    }

	/**
	 * Opens closed ancestors from the bottom up. It stops at the first open ancestor, at the root,
	 * or when no parent is found.
	 */
	private void showParents(TreeNode nodeToSelect) {
        // Open the closed ancestors of the node, up to the first open one
		while (nodeToSelect != null) {
			TreeNode targetParent = root.findParent(nodeToSelect);
			if (targetParent == null)
                return;
              else if (targetParent == root)
                return;
			if(!targetParent.isOpen()) {
                targetParent.setOpen(true);
                nodeToSelect = targetParent;
			} else {
				return;
			}
		}
	}

    /**
     * Walks in pre-order and adds one to selectedRow for each visible row before selectedNode. The
     * caller must reset selectedRow to 0 first.
     */
    private boolean countRowsToSelected(TreeNode node) {
        for (int i = 0; i < node.getChildCount(); i++) {
          TreeNode child = node.getChild(i);
          if (child == selectedNode)
            return true;
          ++selectedRow;  // Not yet found, adjust row count accordingly
            if (((child.getChildCount())>0) && child.isOpen()) {
                boolean foundIt = countRowsToSelected(child);
                if (foundIt)
                    return true;
          } // if there are children
		} // for
		return false;
	}

    /**
     * The count includes the node itself, so countVisible(root) is one more than the number of
     * drawn rows.
     */
    private int countVisible(TreeNode node) {
        int sum = 1;  // count this node
		if (node.isOpen())
            for (int i = 0; i < node.getChildCount(); i++)
                sum += countVisible(node.getChild(i));
        return sum;
    }

    // Sums the row heights until the counter runs out, or of all visible rows when singleRow is true.
    private int measureRows(TreeNode currentNode, int smallestHeight, boolean singleRow, Counter measure) {
    	int sum;

        if (currentNode == root)
          sum = 0;
        else
          sum = Math.max(currentNode.getImageHeight(), smallestHeight) + spaceHeight;
        // The root also uses up one count, which is why measureFrom starts the counter at position
        // + 1.
        measure.add(-1);
		if (measure.get() < 0 && !singleRow) // all rows have been measured, bail.
            return sum;
		if (currentNode.isOpen()) {
			for (int nodeID = 0; nodeID < currentNode.getChildCount(); nodeID++) {
				sum += measureRows(currentNode.getChild(nodeID), smallestHeight, singleRow, measure);
				if (measure.get() < 0 && !singleRow)
	    		    return sum;
			}
		}
		return sum;
	}

    public final void addListener(ScreenHandler listener) {
      if (selectionListeners == null)
        selectionListeners = new Vector();
      selectionListeners.addElement(listener);
    }

	private int measureFrom(int position, int smallestHeight, boolean toEnd) {
	  if ((position < 0) && !toEnd)
              return 0;
        Counter posHolder = new Counter(position + 1);
        int sum = measureRows(root, smallestHeight, toEnd, posHolder);
        return sum;
    }

    public final TreeNode getSelected() {
       return selectedNode;
    }

    /**
     * Opening a closed branch and closing an open leaf both report through onExpand. Closing an
     * open branch reports through onCollapse. A closed leaf goes to onOpenLeaf, except on slow
     * devices. The method always returns true.
     */
    private boolean toggleSelected() {
		  if (selectedNode == null)
          return true;
		  if (selectedNode.isOpen()) {
        if (selectedNode.getChildCount() == 0) {
	        selectedNode.setOpen(false);
			    fireExpanded(selectedNode);
        } else {
		  	  selectedNode.setOpen(false);
			    if (selectionListeners != null) {
			      for (int i = 0; i < selectionListeners.size(); i++) {
			        ((ScreenHandler) selectionListeners.elementAt(i)).onCollapse();
			      }
			    }
			    super.invalidate();
    		}
  	  } else if (selectedNode.getChildCount() > 0) {
      	selectedNode.setOpen(true);
  			fireExpanded(selectedNode);
      } else {
        if (AppConfig.isSlowDevice())
          return true;
        TreeNode selNode = selectedNode;
        if (selectionListeners != null) {
          for (int i = 0; i < selectionListeners.size(); i++) {
            ((ScreenHandler) selectionListeners.elementAt(i)).onOpenLeaf(selNode);
          }
        }
      }
  	  repaint();
      return true;
    }

	public final void keyPressed(int keycode) {
        notifyCallback();
		int gameAction = getGameAction(keycode);
        boolean selKey = (Canvas.FIRE == gameAction);
        // The selection keys are FIRE, game action 53, '5', and key 10 on the Rim platform. All of
        // them call toggleSelected directly.
        selKey |= (53 == gameAction);
        selKey |= ('5' == keycode);
        selKey |= (Commands.isRimPlatform() && (10 == keycode));
        if (selKey) {
          if (gameAction != 0) {
              toggleSelected();
          }
          else {
              toggleSelected();
          }
        } else {
          boolean orthogonalKey = ('2' == keycode);
          orthogonalKey |= ('8' == keycode);
          orthogonalKey |= ('4' == keycode);
          orthogonalKey |= ('6' == keycode);

          if (orthogonalKey) {
            if (AppConfig.isSlowDevice()) {
              Date nowDate = new Date();
              // On slow devices a digit press that comes within 185 ms of the last accepted press
              // is dropped. Only accepted presses move lastKeyTime.
              long delta = nowDate.getTime() - lastKeyTime.getTime();
              final int minKeyDelta = 185;
              if (delta < minKeyDelta)
                return;
              lastKeyTime = nowDate;
            }
            handleKey(keycode);
          } else {
            super.keyPressed(keycode);
          }
        }
	}

	private Date lastKeyTime = new Date();
    /**
     * Accepts both Canvas game actions, from traverse and the tiles, and raw digit characters.
     */
    private boolean handleKey(int keycode) {
        notifyCallback();

		switch(keycode) {
			case Canvas.UP:
            case '2':
				// Move to previous line
				if (selectedRow > 0) {
					selectedRow--;
              fireDeselected(selectedNode);
              selectedNode = findRow(root.getChildren(), selectedRow).target;
              fireSelected(selectedNode);
              repaintRows(selectedRow - 1, selectedRow + 3);
				}
	            break;
	        case Canvas.LEFT:
	        case '4':
	            if (horizontalOffset < 0) {
	              // While the view is shifted sideways, LEFT first scrolls back by one column.
	              horizontalOffset += itemWidth;
	              repaint();
  	              break;
	            }
			  // If open, close it, else select the open parent.
			  if (selectedNode != null) {
			    if (selectedNode.getChildCount() > 0 && selectedNode.isOpen()) {
  	              selectedNode.setOpen(false);
				  repaint();
				  break;
			    }
                TreeNode parent = root.findParent(selectedNode);
                if (parent != null)
                  if ((parent != root) && parent.isOpen()) {
                    fireDeselected(selectedNode);
                    selectedRow = 0;
                    selectedNode = parent;
                    countRowsToSelected(root);
                    fireSelected(selectedNode);
                    repaint();
                  }
			  }
			break;
            case Canvas.RIGHT:
            case Canvas.FIRE:
            case '5':
            case '6':
                if (selectedNode != null) {
                    if ((selectedNode.getChildCount() > 0) && !selectedNode.isOpen()) {
                      selectedNode.setOpen(true);
                      TreeNode child = selectedNode.getChild(0);
                      // Opening a closed branch moves the selection to its first child.
                      select(child);
                      fireSelected(selectedNode);
                      refreshState();
                      break;
                    }
                    // Scrolls right only while the text runs past the item's width and the shift
                    // stays below the leftmost text x.
                    if ((-horizontalOffset < stringLeftEdge) && (stringRightEdge > width)) {
                      horizontalOffset -= itemWidth;
                      repaint();
                    }
                }
                break;
			case Canvas.DOWN:
			case '8':
				// Move to next line
				if (suppressedTraversal) {
					suppressedTraversal = false;
					break;
				}
                int lowerLimit = countVisible(root) - 1;
				// With 5 drawn rows, lowerLimit is 5, so DOWN stops at row 4.
				if (selectedRow < lowerLimit - 1) {
					selectedRow++;
              fireDeselected(selectedNode);
              selectedNode = findRow(root.getChildren(), selectedRow).target;
              fireSelected(selectedNode);
              repaintRows(selectedRow - 1, selectedRow + 1);
				}
            	break;
            case 15:
                return toggleSelected();
            default:
                if (AppConfig.isFixedLayout())
                  return false;
                break;
		}
        return true;
	}

    protected final void pointerPressed(int x, int y) {
      ImageTile sel = null;
      if (controlTiles != null) {
        for (Enumeration e=controlTiles.elements(); e.hasMoreElements(); ) {
          ImageTile imageButton = (ImageTile) e.nextElement();
          if (imageButton.contains(x, y))
            sel = imageButton;
          else
            imageButton.unhighlight();
        }
      }
      if (sel != null) {
        sel.highlight();
        int keyIndex = sel.getKey();
        handleKey(keyIndex);
        int pX = x, pY = y;
        ClickTimerTask task = new ClickTimerTask(this, pX, pY);
        final int reset = 200;
        // The task runs on the shared timer 200 ms after the tap.
        highlightTimer().schedule(task, reset);
        repaint();
      } else {
          // Select the row under the pointer.
          updateScroll();
          // Assumes rows of uniform height. With y 50, offset 0 and baseline 2, the row is
          // (50-0-1-2)/22 = 2.
          int rowNum = (y - verticalOffset - 1 - fontBaseline)/(itemHeight + spaceHeight);
          IndexedRef ref = findRow(root.getChildren(), rowNum);
          TreeNode nodeToSelect = (ref != null) ? ref.target : null;
          if (nodeToSelect != null)
              select(nodeToSelect);
      }
    }

    /**
     * Searches the nodes and their open descendants for the node on the
     * specified row. The result holds the rows still left to count and
     * a <code>null</code> target if there is no node on that row.
     */
    private IndexedRef findRow(java.util.Vector node, int row) {
        for (int nodeID = 0; nodeID < node.size() && row >= 0; nodeID++) {
            TreeNode tmpNode = (TreeNode) node.elementAt(nodeID);
            if (row == 0)
              return new IndexedRef(this, row, tmpNode);
            --row;
            if (tmpNode.isOpen()) {
              IndexedRef ref = findRow(tmpNode.getChildren(), row);
              // An open node with no children returns rowsLeft 0 and a null target. Checking the
              // target lets the next sibling match row 0.
              if (ref.rowsLeft == 0 && ref.target != null)
                return ref;
              row = ref.rowsLeft;
            }
        }
        return new IndexedRef(this, row, null);
    }

  protected final void resetControls() {
  	if (controlTiles != null) {
      for (Enumeration e=controlTiles.elements(); e.hasMoreElements(); ) {
        ImageTile imageButton = (ImageTile) e.nextElement();
        imageButton.unhighlight();
      }
    }
    repaint();
  }

    protected final void pointerDragged(int i, int i1) {}
    private void fireExpanded(TreeNode openNode){
           if(selectionListeners!=null) {
              for(int i=0;i<selectionListeners.size();i++) {
                    ScreenHandler listener=(ScreenHandler)selectionListeners.elementAt(i);
                    listener.onExpand(openNode);
              }
           }
	}
    /**
     * Tells the listeners that a node has been selected.
     */
    private void fireSelected(TreeNode selectedNode) {
	// A null node is ignored. Otherwise the item is invalidated so that its layout is requested
	// again.
	if (selectedNode == null)
          return;
           if(selectionListeners!=null) {
              for(int i=0;i<selectionListeners.size();i++) {
                    ScreenHandler listener=(ScreenHandler)selectionListeners.elementAt(i);
                    listener.onSelect(selectedNode);
              }
           }
		invalidateItem();
	}
	private void fireDeselected(TreeNode selectedNode) {
 	  if(selectionListeners!=null) {
          for(int i = 0; i < selectionListeners.size(); i++) {
            selectionListeners.elementAt(i);
          }
 	  }
		invalidateItem();
	}

  /**
   * Only ever raises the height, never lowers it.
   */
  public final void ensureItemHeight(int h) {
    if(this.itemHeight<h) {
        this.itemHeight = h;
    }
  }

  public final void ensureItemWidth(int w) {
    if(this.itemWidth<w) {
        this.itemWidth = w;
    }
  }

  public final void refreshState() {
    // Does nothing except on slow devices.
    if (!AppConfig.isSlowDevice())
      return;
    notifyStateChanged();
    super.invalidate();
    repaint();
  }

  public final void repaintItem() {
    repaint();
  }

            protected final void sizeChanged(int w, int h) {
            if (AppConfig.isFixedLayout())
                return;
            if ((width != w) || (height != h)) {
             width = w;
             height = h;
             // The stored size now equals the new size, so layoutControls would not see a change.
             // Clearing the tiles forces them to be rebuilt.
             controlTiles = null;
           if (!AppConfig.isFixedLayout()) {
			 invalidate();
           }
			 repaint();
            }

            }

  /**
   * Adds the deltas to the stored size and drops the tiles so they are laid out again.
   */
  public final synchronized void scrollBy(int deltaX, int deltaY) {
    if ((deltaX != 0) || (deltaY != 0)) {
      width += deltaX;
      height += deltaY;
      controlTiles = null;
      invalidate();
      repaint();
    }
	}

}
