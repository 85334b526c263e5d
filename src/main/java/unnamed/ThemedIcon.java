/*
 * Draws a themed button-style icon: a rounded square in theme colours, an optional outline
 * overlay, and a named image loaded through ImageTools, scaled down when too large. paint renders
 * each of the normal and selected looks once into an offscreen Image and reuses that image on
 * later calls. The theme must be set before the first paint, because drawIcon reads every colour
 * from it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ThemedIcon{
    private boolean selected;
    private String iconName;
    /**
     * Offscreen caches filled on first paint at that call's size; a later call with another size
     * or theme reuses them until clearCache.
     */
    private Image normalImage;
    private Image selectedImage;
    private Styleable theme;
    private Command command;

    /**
     * Overlay choice: 0 draws circles with a background-coloured band, 1 draws a rounded outline,
     * any other value draws no overlay.
     */
    private int style;

    /**
     * Determines if an oversized icon image should be scaled down to fit
     */
    private boolean scaleIcon;

    /**
     * Set to 10 when Commands.isRimPlatform() is true and 6 otherwise.
     */
    public static int iconSize = Commands.isRimPlatform() ? 10 : 6;


    /**
     * Starts unselected with overlay style 0 and scaling allowed.
     */
    private ThemedIcon() {
        this.selected = false;
        this.style =0;
        this.scaleIcon = true;

    }

    public ThemedIcon(String iconName) {
        this();
        this.iconName = iconName;
    }


    /**
     * Non-final and returns null in this class.
     */
    public Object getPayload() {
        return null;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * Picks the cache matching the selected flag, drawing it at the origin of a new w-by-h image
     * on first use.
     */
    public void paint(Graphics g, int left, int top, int w, int h) {

        if (this.selected) {
            if (this.selectedImage == null) {
                this.selectedImage = Image.createImage(w,h);
                drawIcon(this.selectedImage.getGraphics(), 0,0,w,h);
            }
            g.drawImage(this.selectedImage,left,top, Graphics.TOP | Graphics.LEFT);
        } else {
            if (this.normalImage == null) {
                this.normalImage = Image.createImage(w,h);
                drawIcon(this.normalImage.getGraphics(), 0,0,w,h);
            }
            g.drawImage(this.normalImage,left,top, Graphics.TOP | Graphics.LEFT);
        }

    }

    private void drawIcon(Graphics g, int xa, int ya, int wa, int ha) {
        // fill specified area
        g.setColor(theme.getBackground());
        g.fillRect(0,0,wa,ha);

        // For wa=40 and ha=30, dim=29, p=7, off=4 and xpos=20, so the square is 29 pixels wide and
        // starts at x=6.
        int dim = Math.min(wa-1,ha-1);
        int p = dim / 4;
        int off = wa / 10;

        int xpos = xa+wa/2;
        int ypos = ya+0;


        // Both branches draw the same four shapes; only the face and shade colour pairs differ.
        if (this.selected) {
            g.setColor(theme.getSelectedFaceColor());
            g.fillRoundRect(xpos - dim/2,ypos,dim,dim,p,p);
            g.setColor(theme.getSelectedShadeColor());
            g.fillRoundRect(xpos - dim/2,ypos+dim/2,dim,dim/2,p,p);
            g.setColor(theme.getSelectedShadeColor());
            g.fillRoundRect(xpos - dim/2 + dim/2,ypos+p,dim/2,dim/2,p,p);
            g.setColor(theme.getSelectedFaceColor());
            g.fillRoundRect(xpos - dim/2,ypos+dim/2-p,dim/2,dim/2,p,p);
        } else {
            g.setColor(theme.getFaceColor());
            g.fillRoundRect(xpos - dim/2,ypos,dim,dim,p,p);
            g.setColor(theme.getShadeColor());
            g.fillRoundRect(xpos - dim/2,ypos+dim/2,dim,dim/2,p,p);
            g.setColor(theme.getShadeColor());
            g.fillRoundRect(xpos - dim/2 + dim/2,ypos+p,dim/2,dim/2,p,p);
            g.setColor(theme.getFaceColor());
            g.fillRoundRect(xpos - dim/2,ypos+dim/2-p,dim/2,dim/2,p,p);
        }

        // overlay gloss

        switch (style) {
            case 0:
                // gloss
            {
                int w = dim-2;
                int h = dim-2;


                Graphics g2 = g;
                int ox = xpos - dim/2-1;
                int oy = ypos-1;


                int ux = ox;
                int uy = oy;

                int dx = dim;
                int dy = dim;

                g.setColor(theme.getHighlightColor());
                g.drawArc(xpos - dim/2,ypos,w,h,0,360);
                g.setColor(theme.getLineColor());
                g.drawArc(xpos - dim/2+1,ypos+1,w-2,h-2,0,360);

                g.setColor(theme.getBackground());
                // Keeps the band inside the icon rectangle.
                g2.setClip(0,0,wa,ha);
                g2.setStrokeStyle(Graphics.SOLID);

                // Paints dim/4 background-coloured circles, each one pixel larger on every side,
                // from just above and left of the square outward.
                for (int i = 0; i < dim/4; i++) {
                    g2.drawArc(ux-i,uy-i,dx+(i<<1),dy+(i<<1),0,360);
                }

            }
           break;
            case 1:
            {
                g.setColor(theme.getLineColor());
                g.drawRoundRect(xpos - dim/2,ypos,dim,dim,p,p);
                g.setColor(theme.getHighlightColor());
                g.drawRoundRect(xpos - dim/2+1,ypos+1,dim-2,dim-2,p,p);
            }
           break;
        }


        Image image = null;
        // A failed load or draw is printed and skipped, leaving the shapes already drawn.
        try {
            image =  ImageTools.loadImage(this.iconName);



            int w = image.getWidth();
            int h = image.getHeight();


            // minimal size
            int size = dim > 16 ? dim-(wa / 10) : dim;

            // Above 16 pixels the limit is shrunk by a tenth of the width; with dim=29 and wa=40
            // it is 25, so a 32x32 image gets scaled.
            if (this.scaleIcon && (size<h || size < w)) {
                // Scaled to dim minus 2*off on each side (21 in the example) and placed off pixels
                // in from the square's corner.
                image = ImageTools.scaleImage(image, dim-(off<<1), dim-(off<<1));
                g.drawImage(image,xpos - dim/2+off,ypos+off,Graphics.TOP | Graphics.LEFT);

            } else {

                // An image that fits is centred on the square's centre rather than offset.
                g.drawImage(image,xpos-image.getWidth()/2,ypos+dim/2-image.getHeight()/2,
                                      Graphics.TOP | Graphics.LEFT);
            }

        } catch (Exception e) { e.printStackTrace(); } ;

    }

    /**
     * @return the icon name
     */
    public final String getIconName() {
        return iconName;
    }

    public final Command getCommand() {
        return command;
    }

    public final void setCommand(Command command) {
        this.command = command;
    }

    public final void setTheme(Styleable theme) {
        this.theme = theme;
    }

    public final Styleable getTheme() {
        return this.theme;
    }


    public final void setScaleIcon(boolean scaleIcon) {
        this.scaleIcon=scaleIcon;
    }

    /**
     * Forces the next paint to redraw, which a change to the theme, style or size needs.
     */
    public final void clearCache() {
        this.normalImage=null;
        this.selectedImage=null;
    }
}
