/*
 * Draws one image inside a form item, optionally cropped from a pan offset and scaled by a
 * percentage, over a background fill taken from the owning view. One constructor takes the layout
 * values directly. The other fits the image to the view's width and uses the smaller of the width
 * and height ratios as the scale. contentWidth and contentHeight supply the sizes the form asks
 * for, and they change in sizeChanged and adjustSize.
 */
package unnamed;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends CustomItem
{
    private FullScreenView view;

    private Image image;
    private int contentWidth;
    private int contentHeight;

    /**
     * Cleared the first time the form asks for a preferred height; until then adjustSize does
     * nothing.
     */
    private boolean autoSize = true;


    private void setLayout( int x, int y,
                            int _width, int _height,
                            int _pctScale )
    {
        panX = x;
        panY = y;
        contentWidth = _width;
        contentHeight = _height;
        scalePercent = _pctScale;
    }


    public ImageItem( FullScreenView _view, String _lblText, Image _image,
                      int x, int y,
                      int _width, int _height,
                      int _pctScale )
    {
        super( _lblText );

        view = _view;
        image = _image;

        setLayout( x, y, _width, _height, _pctScale );
    }


    public ImageItem( FullScreenView _view, String _lblText, Image _image,
                      int x, int y )
    {
        super( _lblText );

        view = _view;
        image = _image;

        int width = view.getWidth();
        // Height keeps the image's aspect ratio at full view width: a 480 by 320 image in a
        // 240-wide view gets 320 * 240 / 480 = 160.
        int height = _image.getHeight() * view.getWidth() /
            _image.getWidth();
        int scaleX = ratioPercent( view.getWidth(), _image.getWidth() );
        int scaleY = ratioPercent( view.getHeight(), _image.getHeight() );

        // The smaller ratio wins so the scaled image fits both ways. For that image in a 300-high
        // view, scaleX is 50 and scaleY is 93, so 50 is used. The pan starts at zero.
        setLayout( 0, 0, width, height, scaleX < scaleY ? scaleX : scaleY );
    }


    private static int ratioPercent( int value, int basis )
    {
        // Example: value 240 and basis 480 give (24000 + 50) / 480 = 50. A zero basis throws
        // ArithmeticException.
        int v = 100 * value;
        int quotient = ( v + 50 ) / basis;

        return quotient;
    }


    public final Image getImage()
    {
        return image;
    }

    // panning

    protected int panX;


    protected final int getPanX()
    {
        return panX;
    }

    protected int panY;


    protected final int getPanY()
    {
        return panY;
    }

    // scaling

    protected int scalePercent;


    protected final int getScalePercent()
    {
        return scalePercent;
    }


    protected final int getScaledWidth()
    {
        return scaleDimension( image.getWidth() );
    }


    protected final int getScaledHeight()
    {
        return scaleDimension( image.getHeight() );
    }


    /**
     * @see javax.microedition.lcdui.CustomItem#getMinContentHeight
     */
    protected int getMinContentHeight()
    {
        // Zero means no size has been set yet, and 100 serves as the fallback for both the minimum
        // and the preferred size.
        if ( contentHeight != 0 )
        {
            return contentHeight;
        }
        else
        {
            return 100;
        }
    }


    /**
     * @see javax.microedition.lcdui.CustomItem#getMinContentWidth
     */
    protected int getMinContentWidth()
    {
        if ( contentWidth != 0 )
        {
            return contentWidth;
        }
        else
        {
            return 100;
        }
    }


    /**
     * @see javax.microedition.lcdui.CustomItem#getPrefContentHeight
     */
    protected int getPrefContentHeight( int width )
    {
        // Enables manual resizing through adjustSize as a side effect of the platform's layout
        // query.
        autoSize = false;

        if ( contentHeight != 0 )
        {
            return contentHeight;
        }
        else
        {
            return 100;
        }
    }


    /**
     * @see javax.microedition.lcdui.CustomItem#getPrefContentWidth
     */
    protected int getPrefContentWidth( int height )
    {
        if ( contentWidth != 0 )
        {
            return contentWidth;
        }
        else
        {
            return 100;
        }
    }


    private int scaleDimension( int dimension )
    {
        return ImageTools.percentOf( getScalePercent(), dimension );
    }


    /**
     * @see javax.microedition.lcdui.CustomItem#paint
     */
    protected void paint( Graphics graphics, int width, int height )
    {
        if ( view != null )
        {
            // Without a view, the fill uses whatever colour the Graphics object already has.
            graphics.setColor( view.getBackgroundColor() );
        }

        graphics.fillRect( 0, 0,
            width,
            height );

        int panX = getPanX();
        int panY = getPanY();

        Image img = image;

        try
        {
            // Cropping happens before scaling, so the scale applies to the size of the cropped
            // region.
            if ( panX != 0 || panY != 0 )
            {
                img = ImageTools.cropImage( image, panX, panY );
            }

            int percent = getScalePercent();
            // 0 and 100 both mean the image is drawn at its natural size; any other percent
            // rescales both sides through scaleDimension.
            if ( percent != 0 && percent != 100 )
            {
                img = ImageTools.scaleImage( img, scaleDimension( img.getWidth() ),
                    scaleDimension( img.getHeight() ) );
            }

            graphics.drawImage( img,
                0, 0,
                Graphics.TOP | Graphics.LEFT );
        }
        catch ( Exception ex )
        {
            // A failure in cropping, scaling or drawing is printed, and the background fill stays
            // as drawn.
            ex.printStackTrace();
        }
    }


    /**
     * Notify this <code>CustomItem</code> when its size changes.
     * This method overrides
     * <code>javax.microedition.lcdui.CustomItem.sizeChanged(int, int)</code>.
     * The graphical fields of this ImageItem have to be adjusted..
     */
    protected void sizeChanged( int width, int height )
    {
        // Stores the size the platform assigned, so later size queries return it instead of the
        // fallback.
        contentWidth = width;
        contentHeight = height;
        invalidate();
        repaint();
    }


    public final void adjustSize( int x, int y )
    {
        // Offsets are added to the current size. Nothing changes while autoSize is set or when
        // both offsets are zero.
        if ( autoSize || ( x == 0 && y == 0 ) )
        {
            return;
        }

        contentWidth += x;
        contentHeight += y;

        invalidate();
        repaint();
    }
}
