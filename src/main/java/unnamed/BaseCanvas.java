package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * By default provides the following styles:
 * <ul>
 * <li>3: spacing</li>
 * <li>2: indent</li>
 * <li>1: zoom</li>
 * </ul>
 *
 */
public abstract class BaseCanvas extends Canvas implements Styleable
{
    public void loadSettings( ColorMapper settings )
    {
        setZoom( settings.apply( 1 ) );
        setScrollOffset( settings.apply( 0 ) );

        foreground = settings.apply( 125 );
        background = settings.apply( 126 );
        border = settings.apply( 127 );
        highlight = settings.apply( 128 );

        padding = settings.apply( 4 );
        margin = settings.apply( 5 );

        lineHeight = settings.apply( 124 );
        leading = settings.apply( 123 );

        spacing = settings.apply( 3 );
        indent = settings.apply( 2 );
    }


    private int zoom;


    /**
     * @return Returns the zoom factor.
     */
    public int getZoom()
    {
        return zoom;
    }


    /**
     * Set Zoom.
     * @param _zoom The zoom factor to apply to the canvas.
     */
    public void setZoom( int _zoom )
    {
        zoom = _zoom;
    }


    // /////////////////////////////////////////////////////////////////////////
    // scrolling

    private int scrollOffset;


    /**
     * Get scroll offset.
     * @return Returns the scroll offset.
     */
    public int getScrollOffset()
    {
        return scrollOffset;
    }


    /**
     * Set scroll offset.
     * @param _scrollOffset The scroll offset to set.
     */
    public void setScrollOffset( int _scrollOffset )
    {
        scrollOffset = _scrollOffset;
    }


// /////////////////////////////////////////////////////////////////////////
    // style values

    private int foreground;
    private int background;
    private int border;
    private int highlight;
    private int padding;
    private int margin;
    private int spacing;
    private int indent;
    private int lineHeight;
    private int leading;


    public final int getForeground()
    {
        return foreground;
    }


    public final int getBackground()
    {
        return background;
    }


    public final int getBorder()
    {
        return border;
    }


    public final int getHighlight()
    {
        return highlight;
    }


    public final int getPadding()
    {
        return padding;
    }


    public final int getMargin()
    {
        return margin;
    }


    public final int getLineHeightValue()
    {
        return lineHeight;
    }


    public final int getLeading()
    {
        return leading;
    }


    public final int getSpacing()
    {
        return spacing;
    }


    public final int getIndent()
    {
        return indent;
    }
}
