/*
 * Full-screen splash canvas that fills the background, draws an image scaled to fit and centred,
 * then writes text lines over the bottom of the image. keyPressed only sets a flag, which callers
 * poll with isKeyDown and can clear with setKeyDown. If there is no image, only the background is
 * painted.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

    private static final int C_MARGIN = 2;
    private boolean keyDown;
    /**
     * Background colour as 0xRRGGBB, parsed from hex as white.
     */
    private int backgroundColor = Integer.parseInt("FFFFFF", 16);
    private String[] lines;
    private javax.microedition.lcdui.Image image;

    public final boolean isKeyDown() {
        return keyDown;
    }

    public final void setKeyDown(boolean keyDown) {
        this.keyDown = keyDown;
    }

    public SplashCanvas(String[] textLines, Image image) {
        super();
        lines = textLines;
        this.image = image;
        keyDown = false;
    }

    public final void cacheImage() {
        ImageLoader.cache(this.image);
    }

    protected final void paint(Graphics g) {
        // The code falls back through smaller system fonts to the default font, so a font is
        // always set before drawing text.
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        if (font == null) {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            if (font == null) {
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            }
            if (font == null) {
                font = Font.getDefaultFont();
            }
        }

        int width = ScreenSize.resolve(this.getWidth(), ScreenSize.getWidth());
        int height = ScreenSize.resolve(this.getHeight(), ScreenSize.getHeight());

        g.setColor(backgroundColor);
        g.fillRect(0, 0, width, height);

        if (this.image == null) {
            return;
        }

        // scale percentage at which the image fits on the screen
        int percent = ImageTools.fitPercent(image.getWidth(), width);
        // The smaller of the two fit percentages is used, so the scaled image fits in both width
        // and height.
        int percentHeight = ImageTools.fitPercent(image.getHeight(), height);

        if (percentHeight < percent) {
            percent = percentHeight;
        }

        // now create the shown image size
        int currentWidth = ImageTools.percentOf(percent, image.getWidth());
        int currentHeight = ImageTools.percentOf(percent, image.getHeight());


        // center the image
        int left = width - currentWidth;
        int top = (height - currentHeight);

        // Halving the spare space centres the image: width 176 with an image 120 wide gives left
        // 28.
        left = (left >> 1);
        top = (top >> 1);

        // A scaled copy is made only when the size changes; at 100 percent the original image is
        // drawn.
        if (percent != 100) {
            Image image2 = ImageTools.scaleImage(image, currentWidth, currentHeight);

            g.drawImage(image2, left, top, 0);
        } else {
            g.drawImage(image, left, top, 0);
        }

        // draw information
        g.setColor(255, 255, 255);

        // With bottom-anchored text, the first line's baseline starts (n-1) font heights above the
        // image bottom, so the last line ends on that bottom: for 3 lines, height 10 and bottom
        // 200, the lines end at 180, 190 and 200. At least one line is needed.
        int textTop = top + currentHeight - font.getHeight() - (lines.length - 2) * font.getHeight();
        g.setFont(font);

        g.drawString(lines[0], left + C_MARGIN, textTop,
                Graphics.BOTTOM | Graphics.LEFT);
        textTop += font.getHeight();

        g.setFont(font);

        for (int i = 1; i < lines.length; i++) {
            g.drawString(lines[i], left + C_MARGIN, textTop,
                    Graphics.BOTTOM | Graphics.LEFT);
            textTop += font.getHeight();
        }
    }

    public final void keyPressed(int keyCode) {
        // Any key sets the flag; nothing here clears it.
        keyDown = true;
    }
}
