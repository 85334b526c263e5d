/*
 * Shows a vertical list of NamedString entries, each an icon column plus text, with one selected
 * row, a scroll offset and on-screen arrow tiles for paging. Keys, traversal and pointer taps all
 * end in moveSelection or select, which update selected and topIndex. Paint then draws the rows
 * from topIndex downward and rebuilds the arrow tiles when needed. FIRE passes the selected entry
 * to each registered ValueListener. Timing in lastActivity drops repeated events, and
 * getVisibleRows depends on viewHeight, which only paint sets, so paging needs at least one paint
 * first.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scrollable list of labelled icons, with arrows to page through it.
 */
public class ScrollableListItem extends BaseMenuItem {
    /**
     * Entries, cast as NamedString or ThemedIcon where used; add and clear lock on this vector.
     */
    private Vector items;
    /**
     * Index into items of the highlighted entry; -1 means none, and getSelected must not be called
     * then.
     */
    private int selected = -1;
    private Vector listeners;
    /**
     * Set by paint when there are more entries than visible rows; arrow tiles are only drawn or
     * rebuilt while it is true.
     */
    private boolean overflowing = false;
    /**
     * Viewport height from the latest paint; it is 0 until then, which makes getVisibleRows return
     * 0.
     */
    private int viewHeight;
    /**
     * Index of the entry drawn in the first row; the paging cases in moveSelection and the tap
     * handlers offset from it.
     */
    private int topIndex;
    /**
     * When null, no activity is reported and rows use the small system font.
     */
    private ActivityTracker tracker = null;
    /**
     * While true, the next traverse-driven move is absorbed without changing the selection.
     */
    private boolean firstPressPending = true;
    /**
     * Time of the last event that passed the 60 ms check in moveSelection; withinMillis measures
     * from here.
     */
    private Date lastActivity = new Date();
    /**
     * Arrow tiles drawn by paint, or null when not needed; pointerPressed checks taps against
     * them.
     */
    private ImageTile upArrow;
    private ImageTile downArrow;
    /**
     * Set only inside relayout, so paint returns at once while caches are being dropped.
     */
    private boolean suppressPaint = false;
    /**
     * Width of the icon column and text indent; fixed at min(width, height) / 8 on the first
     * paint, e.g. 20 for 240 by 160.
     */
    private int margin = 0;
    /**
     * When set, preferred sizes come from width, height and the host's size instead of icon sizes.
     */
    private Displayable host;
    /**
     * Requested size; paint overwrites both with the viewport it was given, and grow adds to them.
     */
    private int width;
    private int height;
    /**
     * True when keyPressed already handled the key, so keyReleased does not act on it a second
     * time.
     */
    private boolean keyHeld = false;
    /**
     * Forces paint to rebuild the arrow tiles; relayout sets it and paint clears it once the list
     * overflows.
     */
    private boolean arrowsDirty = false;

    /** Creates the item. */
    public ScrollableListItem() {
        // Runs the private constructor with an empty label, so the tracker ends up null and no
        // host is set.
        this("", null);
        markActivity();
    }

    /**
     * Creates the item.
     * @param displayable a Displayable to host the item
     * @param tracker the ActivityTracker told of key activity
     * @param width the width of the item
     * @param height the height of the item
     */
    public ScrollableListItem(Displayable displayable, ActivityTracker tracker, int width, int height) {
        host = displayable;
        this.width = width;
        this.height = height;
        this.tracker = tracker;
        markActivity();
        // The vectors must exist before add, clear or paint touch them.
        initLists();
    }

    private ScrollableListItem(String label, ActivityTracker tracker) {
        super(label);
        markActivity();
        initLists();
        // The field is set to null whatever tracker is passed, so getRowFont uses the small size
        // here.
        this.tracker = null;
    }

    /**
     * Stamps the current time; moveSelection calls this for each event it does not drop as a
     * repeat.
     */
    private void markActivity() {
        lastActivity = new Date();
    }

    private void initLists() {
        items = new Vector();
        listeners = new Vector();
    }

    /**
     * Adds an item listener.
     * @param l the listener
     */
    public final void addListener(ValueListener  l) {
        listeners.addElement(l);
    }

    /**
     * Adds a NamedString to the list.
     * @param item the item
     * @return the added item
     */
    public final NamedString add(NamedString item) {
        // Locking the vector keeps a concurrent clear from interleaving; each entry gets this item
        // as theme plus its enabled state and layout version, then select(0) moves the selection
        // back to the first entry.
        synchronized(items) {
            item.setTheme(this);
            items.addElement(item);
            item.setEnabled(isEnabled());
            item.setLayoutVersion(getLayoutVersion());
            select(0);
        }
        return item;
    }

    public final NamedString addItem(NamedVersionable value, String icon) {
        // Only the name of the value is kept, paired with the icon name.
        return add(new NamedString(value.name, icon));
    }

    /** Lays out and repaints the list after it was filled. */
    public final void finish() {
        // relayout drops cached arrows and icon caches, so call this after a batch of adds.
        relayout();
    }

    /** Clears the list. */
    public final void clear() {
        synchronized(items) {
            items.removeAllElements();
            // -1 marks no selection, so FIRE is ignored until something is selected again.
            selected = -1;
        }
        repaint();
    }

    /**
     * Each setter takes what the mapper returns for a fixed key; padding, font size and line
     * height go through the same mapper as the colors.
     */
    public final void applyStyle(ColorMapper colorMapper) {
        setBorderColor(colorMapper.apply(1));
        setBackgroundColor(colorMapper.apply(0));
        setTextColor(colorMapper.apply(125));
        setSelectedColor(colorMapper.apply(126));
        setDisabledColor(colorMapper.apply(127));
        setAccentColor(colorMapper.apply(128));
        setPaddingX(colorMapper.apply(4));
        setPaddingY(colorMapper.apply(5));
        setFontSize(colorMapper.apply(124));
        setLineHeight(colorMapper.apply(123));
        setHighlightColor(colorMapper.apply(3));
        setActiveColor(colorMapper.apply(2));
    }

    private boolean withinMillis(int millis) {
        Date now = new Date();
        // Example: with lastActivity 1000 ms ago, withinMillis(5000) is true and withinMillis(60)
        // is false.
        if (now.getTime() - lastActivity.getTime() < millis) {
            return true;
        }
        return false;
    }

    protected boolean traverse(int gameAction, int viewportWidth, int viewportHeight, int[] visRect) {

        // The tracker hears of every traversal, even ones that are then declined.
        notifyTracker();

        // Direction keys are handled only when AppConfig.hasPointer() and hasPointerPress() both
        // return true and at least 185 ms have passed since the last accepted move; this path
        // returns true for any game action, including ones the switch ignores.
        if (AppConfig.hasPointer() && hasPointerPress() && !withinMillis(185)) {
            switch (gameAction) {
                case Canvas.LEFT:
                case Canvas.KEY_NUM4: {
                    moveSelection(gameAction, true);
                    repaint();
                    break;
                }
                case Canvas.RIGHT:
                case Canvas.KEY_NUM6: {
                    moveSelection(gameAction, true);
                    repaint();
                    break;
                }
                case Canvas.UP:
                case Canvas.KEY_NUM2: {
                    moveSelection(gameAction, true);
                    repaint();
                    break;
                }
                case Canvas.DOWN:
                case Canvas.KEY_NUM8: {
                    moveSelection(gameAction, true);
                    repaint();
                    break;
                }
            }
            return true;
        }

        // The declined path also clears the flag, so the next moveSelection call from traverse is
        // not absorbed.
        firstPressPending = false;
        return false;
    }

    private synchronized boolean moveSelection(int keyCode, boolean ignoreExtraEvents) {

        // Traversal calls pass true: the first such call while firstPressPending is set only
        // clears it and reports success, so one event is absorbed without moving.
        if (ignoreExtraEvents) {
            if (firstPressPending) {
                firstPressPending = false;
                return true;
            }
        }
        else {
            firstPressPending = false;
        }

        // Events within 60 ms of the last accepted one are dropped as repeats; any event that
        // passes updates lastActivity before the switch, even one the default case then rejects.
        if (withinMillis(60)) {
            return false;
        }
        // Computed before markActivity so it reflects the gap since the previous event, which the
        // FIRE case uses for throttling.
        boolean recentActivity = withinMillis(5000);
        markActivity();

        switch (keyCode) {
            case Canvas.UP:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM6: {
                // Step up one row. A selected index at or past the end is pulled back by the list
                // size; otherwise the view scrolls up when the selection sits in the top row.
                if (selected > 0) {
                    if (selected >= items.size()) {
                        topIndex = 0;
                        select(selected - items.size());
                    }
                    else {
                        if (selected <= topIndex) {
                            topIndex--;
                        }
                        select(selected - 1);
                    }
                }
                else {
                    // From the first entry, or from none, wrap to the last and scroll it into the
                    // bottom row; e.g. 10 entries and 4 visible rows give topIndex 6 and selected
                    // 9.
                    topIndex = Math.max(0, items.size() - getVisibleRows());
                    select(items.size()-1);
                }
                break;
            }
            case Canvas.DOWN:
            case Canvas.LEFT:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM4: {
                // Step down one row, scrolling when the new row would fall below the view: with
                // topIndex 0 and 4 rows, moving from 3 to 4 sets topIndex to 1; from the last
                // entry it wraps to the top.
                if (selected < items.size()-1) {
                    if (selected + 2 > topIndex + getVisibleRows()) {
                        topIndex++;
                    }
                    select(selected + 1);
                }
                else {
                    topIndex = 0;
                    select(0);
                }
                break;
            }
            // 26 is the code of the down arrow tile
            case 26:
            case Canvas.KEY_NUM9: {
                // Page down by a full page when more than a page remains past topIndex, e.g. 20
                // entries, 5 rows, topIndex 0 and selected 2 give topIndex 5 and selected 7.
                if (topIndex < items.size() - getVisibleRows()-1) {
                    topIndex += getVisibleRows();
                    if (selected < items.size()-getVisibleRows()-1) {
                        select(selected + getVisibleRows());
                    }
                    else {
                        select(items.size()-1);
                    }
                }
                else if (topIndex < items.size() - 1) {
                    // Partial last page: topIndex jumps so the page ends at the final entry and
                    // the selection shifts by the same amount, keeping its row; with 20 entries
                    // and 5 rows, topIndex 14 becomes 15.
                    int from = topIndex;
                    topIndex = items.size()-getVisibleRows();
                    select(selected + topIndex - from);
                }
                else {
                    // Already at the end, so wrap to the first entry.
                    topIndex = 0;
                    select(0);
                }
                break;
            }
            // 25 is the code of the up arrow tile
            case 25:
            case Canvas.KEY_NUM3: {
                // Page up by a full page when possible; otherwise the selection keeps its row
                // offset and the view returns to the top.
                if (topIndex >= getVisibleRows()) {
                    topIndex -= getVisibleRows();
                    select(selected - getVisibleRows());
                }
                else {
                    // The expression uses the old topIndex, so it must run before topIndex is
                    // zeroed: topIndex 3 and selected 5 become 0 and 2.
                    select(selected - topIndex);
                    topIndex = 0;
                }
                break;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                // FIRE does nothing with no selection, while AppConfig.isScrollThrottled() holds
                // and the previous event was under 5 s ago, or while AppConfig.isBusy() returns
                // true.
                if (selected < 0) {
                    break;
                }
                if (AppConfig.isScrollThrottled() && recentActivity) {
                    break;
                }
                if (AppConfig.isBusy()) {
                    break;
                }

                // Listeners are called in the order they were added, each with the same selected
                // entry.
                for (int n = 0; n < listeners.size(); n++) {
                    ValueListener listener = (ValueListener)listeners.elementAt(n);
                    listener.onValueSelected(getSelected());
                }
                break;
            }
            default: {
                // Reporting false lets handleKey retry with the raw key code.
                return false;
            }
        }
        return true;
    }

    /**
     * Provides the current selection.
     * @return the current selection as a ThemedIcon
     */
    public final ThemedIcon getSelected() {
        // With selected at -1 or past the end, Vector.elementAt throws
        // ArrayIndexOutOfBoundsException, so check getSelectedIndex first.
        return (ThemedIcon)items.elementAt(selected);
    }

    /**
     * Provides the index of the selected item
     * @return 0 based index
     */
    public final int getSelectedIndex() {
        return selected;
    }

    /**
     * Selects an item and deselects the previous one.
     * @param index the 0 based index of the item to select
     */
    public final void select(int index) {
        // On an empty list only topIndex is reset, and selected keeps its old value.
        if (items.size() == 0) {
            topIndex = 0;
            return;
        }
        // All entries are cleared first so only the new one stays selected; an out-of-range index
        // then throws after the old selection is already gone.
        for (int i = 0; i < items.size(); i++) {
            NamedString item = (NamedString)items.elementAt(i);
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
        selected = index;
        ThemedIcon item = (ThemedIcon)items.elementAt(index);
        item.setSelected(true);
    }

    private boolean notifyTracker() {
        if (tracker != null) {
            tracker.noteActivity();
        }
        // The result is always false and callers ignore it.
        return false;
    }

    private boolean handleKey(int keyCode) {
        boolean handled;
        notifyTracker();

        // The game action is tried first; when there is none or moveSelection rejects it, the raw
        // key code goes through moveSelection instead.
        int action = getGameAction(keyCode);
        if (action != 0 && moveSelection(action, false)) {
            handled = true;
        }
        else {
            handled = moveSelection(keyCode, false);
        }

        // Repaints whether or not the key did anything.
        repaint();

        return handled;
    }

    public void keyPressed(int keyCode) {
        // Remember whether the press was handled so the release is not handled again; a key the
        // press ignored gets a second try on release.
        keyHeld = handleKey(keyCode);
    }

    protected void keyReleased(int keyCode) {
        if (!keyHeld) {
            handleKey(keyCode);
        }
        keyHeld = false;
    }

    /**
     * Clears the pressed look on whichever arrow tiles exist and repaints.
     */
    protected final void resetArrows() {
        if (upArrow != null) {
            upArrow.unhighlight();
        }
        if (downArrow != null) {
            downArrow.unhighlight();
        }
        repaint();
    }

    public void refresh() {
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        ImageTile pressed = null;
        // Starts far right so that, with no arrow tiles, any x counts as a row tap; otherwise it
        // becomes the leftmost arrow x.
        int minEffectiveWidth = 100000;

        if (upArrow != null) {
            minEffectiveWidth = Math.min(minEffectiveWidth, upArrow.getX());
            if (upArrow.contains(x, y)) {
                pressed = upArrow;
            }
            else {
                upArrow.unhighlight();
            }
        }

        if (downArrow != null) {
            minEffectiveWidth = Math.min(minEffectiveWidth, downArrow.getX());
            if (downArrow.contains(x, y)) {
                pressed = downArrow;
            }
            else {
                downArrow.unhighlight();
            }
        }

        // A tap on an arrow pages with the tile's key code and clears the highlight after 200 ms
        // through a HighlightResetTask on highlightTimer().
        if (pressed != null) {
            pressed.highlight();
            int key = pressed.getKey();
            moveSelection(key, false);
            repaint();
            HighlightResetTask reset = new HighlightResetTask(this, x, y);
            highlightTimer().schedule(reset, 200);
            return;
        }

        // A 20 px strip left of the arrows is ignored, so taps near them do not pick a row.
        minEffectiveWidth = minEffectiveWidth - 20;

        int rowHeight = getRowHeight();

        if (x < minEffectiveWidth) {

            int yFromTop;
            // Row under the tap relative to topIndex, e.g. rowHeight 14 and y 30 give row 2, so
            // topIndex + 2 is selected; taps below the last entry are ignored.
            yFromTop = y / rowHeight;

            if ((topIndex + yFromTop) >= items.size()) {
                return;
            }
            select(topIndex + yFromTop);
        }
        repaint();
    }

    protected void pointerDragged(int x, int y) {
        int yFromTop;
        // Drags select only once they reach more than one row from the top edge, in either
        // direction: with rowHeight 14, y 30 gives +2 and y -30 gives -2, while -27 to 27 does
        // nothing.
        yFromTop = y / getRowHeight();
        if (yFromTop > 1) {
            if ((yFromTop + topIndex) >= items.size()) {
                return;
            }
            select(topIndex + yFromTop);
            repaint();
        }
        else if (yFromTop < -1) {
            if ((yFromTop + topIndex) < 0) {
                return;
            }
            select(topIndex + yFromTop);
            repaint();
        }
    }

    protected int getMinContentWidth() {
        if (items.size() > 0) {
            ThemedIcon icon = (ThemedIcon)items.elementAt(0);
            // Width is six icon widths of the first entry, at least 100; e.g. a 24 px icon gives
            // 144, and a missing image or empty list gives 100.
            Image img = ImageTools.loadImage(icon.getIconName());
            if (img == null) {
                return 100;
            }
            return Math.max(100, img.getWidth() * 6);
        }
        else {
            return 100;
        }
    }

    protected int getPrefContentHeight(int height) {
        // Without a host, any height up to 100 gives the minimum height and a larger one caps it;
        // with a host, a non-positive height gives the smaller of the stored height and the host's
        // height.
        if (host == null) {
            if (height <= 100) {
                return getMinContentHeight();
            }
            else {
                return Math.min(getMinContentHeight(), height);
            }
        }
        else {
            if (height <= 0) {
                return Math.min(this.height, host.getHeight());
            }
            else {
                return AppConfig.clampHeight(this.height, height, host.getHeight());
            }
        }
    }

    protected int getMinContentHeight() {
        if (host == null) {
            if (items.size() > 0) {
                ThemedIcon icon = (ThemedIcon)items.elementAt(0);
                Image img = ImageTools.loadImage(icon.getIconName());
                if (img == null) {
                    return 100;
                }
                // One icon height per entry, at least 100: 10 entries with 16 px icons give 160
                // before AppConfig.clampHeight.
                int itemHeight = Math.max(100, img.getHeight() * items.size());
                return AppConfig.clampHeight(itemHeight, itemHeight);
            }
            else {
                return 100;
            }
        }
        else {
            return AppConfig.clampHeight(this.height, host.getHeight());
        }
    }

    protected int getPrefContentWidth(int width) {
        // Without a host a positive width is used but raised to at least 100, e.g. 80 becomes 100;
        // otherwise the minimum content width applies.
        if (host == null) {
            if (width <= 0) {
                return getMinContentWidth();
            }
            else {
                return Math.max(100, width);
            }
        }
        else {
            if (width <= 0) {
                return Math.min(this.width, host.getWidth());
            }
            else {
                return AppConfig.clampWidth(this.width, width, host.getWidth());
            }
        }
    }

    private int getRowHeight() {
        Font font = getRowFont();
        // Two pixels of spacing on top of the font height.
        int rowHeight = font.getHeight() + 2;
        return rowHeight;
    }

    private int getVisibleRows() {
        int rowHeight = getRowHeight();
        // Integer division drops a partial row: viewHeight 100 with rowHeight 16 gives 6.
        return (viewHeight / rowHeight);
    }

    private Font getRowFont() {
        // Font size comes from the tracker when one exists, otherwise the small system size.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, tracker != null ? tracker.getListFontSize() : Font.SIZE_SMALL);
        return font;
    }

    private boolean isSizeDifferent(int viewportWidth, int viewportHeight) {
        // Compares with the size recorded at the end of the previous paint, or with the requested
        // size before any paint.
        if (this.width != viewportWidth
        || this.height != viewportHeight) {
            return true;
        }
        return false;
    }

    protected void paint(Graphics graphics, int viewportWidth, int viewportHeight) {
        // Skips drawing while relayout is dropping caches.
        if (suppressPaint) {
            return;
        }

        // Must be stored before getVisibleRows so row counts and paging use this viewport.
        viewHeight = viewportHeight;
        int rows = getVisibleRows();

        if (rows < items.size()) {
            overflowing = true;
        }
        else {
            overflowing = false;
        }

        graphics.setColor(getBackgroundColor());
        graphics.fillRect(0, 0, viewportWidth, viewportHeight);

        Font font = getRowFont();
        graphics.setFont(font);

        int rowHeight = getRowHeight();

        int w = viewportWidth;
        int h = viewportHeight;

        int actualItemWidth = w;

        if (margin == 0) {
            margin = Math.min(w, h) / 8;
        }

        int y = 0;
        for (int i = topIndex; i < items.size(); i++) {
            NamedString icon = (NamedString)items.elementAt(i);
            // Stops at the first row that would not fit entirely, so a partial row is never drawn.
            if (y + rowHeight > viewportHeight) {
                break;
            }

            // Each row's content starts half an icon below the row top and gets the rest of the
            // row height.
            int yTextOffset = y + ThemedIcon.iconSize / 2;
            int iconContainerHeight = rowHeight - ThemedIcon.iconSize / 2;

            int textOffsetY;

            if (icon.isSelected()) {
                graphics.setColor(icon.getTheme().getHighlightFillColor());
                // The highlight fill covers the row content box, then the text color switches for
                // the selected row.
                graphics.fillRect(0, yTextOffset + 1, actualItemWidth - 1, iconContainerHeight - 1);
                graphics.setColor(icon.getTheme().getHighlightTextColor());
            }
            else {
                graphics.setColor(icon.getTheme().getNormalColor());
            }
            font = graphics.getFont();
            // Centers the text vertically in the content box, clamped to the top when the font is
            // taller.
            textOffsetY = ((iconContainerHeight - font.getHeight()) >> 1);
            if (textOffsetY < 0) {
                textOffsetY = 0;
            }
            // Text starts past the icon column; the icon is drawn afterwards inside the column
            // from 0 to margin.
            graphics.drawString(icon.getValue(), margin + ThemedIcon.iconSize / 2, yTextOffset + textOffsetY, Graphics.TOP | Graphics.LEFT);

            icon.paint(graphics, 0, yTextOffset, margin, iconContainerHeight);

            y += rowHeight;
        }

        if (overflowing) {
            if (topIndex > 0) {
                // The up tile is rebuilt when missing, flagged by arrowsDirty, outside the
                // viewport, when the down tile is outside, or when the size changed; otherwise the
                // laid-out tile is just redrawn. Its code 25 is what pointerPressed passes to
                // moveSelection.
                if (upArrow == null || arrowsDirty || upArrow.isOutside(viewportWidth, viewportHeight)
                || (downArrow != null && downArrow.isOutside(viewportWidth, viewportHeight) || isSizeDifferent(viewportWidth, viewportHeight))) {
                    upArrow = new ImageTile();
                    upArrow.layoutAndDraw(25, "arrowup.png", viewportWidth, 0, viewportWidth, viewportHeight, graphics, null, getBackgroundColor(), getBorderColor(), getActiveColor(), 5, 6);
                }
                else {
                    upArrow.draw(graphics);
                }

            }
            else {
                // Dropping the tile makes pointerPressed ignore it.
                upArrow = null;
            }

            // A down tile appears only while entries remain below the last visible row, placed
            // just after the last drawn row, with code 26.
            if (items.size() - topIndex > getVisibleRows()) {
                if (downArrow == null || arrowsDirty || downArrow.isOutside(viewportWidth, viewportHeight) || isSizeDifferent(viewportWidth, viewportHeight)) {
                    downArrow = new ImageTile();
                    downArrow.layoutAndDraw(26, "arrowdw.png", viewportWidth, y, viewportWidth, viewportHeight, graphics, null, getBackgroundColor(), getBorderColor(), getActiveColor(), 9, 6);
                }
                else {
                    downArrow.draw(graphics);
                }
            }
            else {
                downArrow = null;
            }


            // Cleared only on the overflowing path, so after a relayout it stays set until the
            // list overflows.
            arrowsDirty = false;
        }
        // Recording the viewport here is what isSizeDifferent compares against next time.
        this.width = viewportWidth;
        this.height = viewportHeight;
    }

    protected void sizeChanged(int width, int height) {
        // Relayout only on a real change, since it drops every cached icon and both arrows.
        if (this.width != width
        || this.height != height) {
            this.width = width;
            this.height = height;

            relayout();
        }
    }

    /**
     * Grows the width and the height of the item.
     * @param width the width the item is expanded by
     * @param height the height the item is expanded by
     */
    public final synchronized void grow(int width, int height) {
        // Zero growth is a no-op; e.g. grow(0, 20) on a height of 100 gives 120 and a relayout.
        if (width == 0 && height == 0) {
            return;
        }
        this.width += width;
        this.height += height;
        relayout();
    }

    private void relayout() {
        // Painting is blocked while caches are dropped; arrowsDirty is false during invalidate and
        // repaint and true afterwards, so the next overflowing paint rebuilds the arrow tiles.
        suppressPaint = true;
        upArrow = null;
        downArrow = null;
        for (int i = 0; i < items.size(); i++) {
            ThemedIcon icon = (ThemedIcon)items.elementAt(i);
            icon.clearCache();
        }
        arrowsDirty = false;
        invalidate();
        repaint();
        arrowsDirty = true;
        suppressPaint = false;
    }
}
