package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An icon with a label that switches to its short form if it doesn't fit
 * into the available space.
 */
public final class ElidingLabelItem extends ThemedIcon {
    private LabelProvider labelProvider;
    private String text;

    /**
     * Creates the item
     * @param provider a LabelProvider
     * @param sLongLabel the long version of the label
     * @param sIconName the name of the icon
     */
    public ElidingLabelItem(LabelProvider provider, String sLongLabel, String sIconName) {
        super(sIconName);
        labelProvider = provider;
        text = sLongLabel;
    }

    /**
     * Provides the text of the label.
     * @param bShort true if the shortened version is required
     * @return the text of the label
     */
    private String labelText(boolean bShort) {
        if (labelProvider != null) {
            return labelProvider.label(bShort, text);
        }
        else {
            return text;
        }
    }

    public final void paint(Graphics g, int x, int y, int nWidth, int nHeight) {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int nFontHeight = font.getHeight();
        String sLabel = labelText(false);
        int len = font.stringWidth(sLabel);
        if (len > nWidth) {
            sLabel = labelText(true);
            len = font.stringWidth(sLabel);
        }

        int nNewH = (nHeight - nFontHeight) - iconSize;
        super.paint(g, x, y, nWidth, nNewH);

        if (this.isSelected()) {
            g.setColor(this.getTheme().getSelectedFillColor());
            g.fillRect(x + (nWidth/2 - len/2), y + nNewH, len, nFontHeight);
            g.setColor(this.getTheme().getSelectedTextColor());
        }
        else {
            g.setColor(this.getTheme().getSelectedFillColor());
        }
        g.setFont(font);
        g.drawString(sLabel, x + (nWidth/2 - len/2), y + nNewH, Graphics.TOP | Graphics.LEFT);
    }
}
