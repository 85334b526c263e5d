package unnamed;

/**
 * A themed element: takes its colours from a ColorMapper and offers them to its icons.
 */
public interface Styleable
{
    void applyStyle(final ColorMapper p0);
    
    int getBackground();
    
    int getFaceColor();
    
    int getSelectedFaceColor();
    
    int getShadeColor();
    
    int getSelectedShadeColor();
    
    int getHighlightColor();
    
    int getLineColor();
    
    int getHighlightFillColor();
    
    int getHighlightTextColor();
    
    int getNormalColor();
    
    int getSelectedFillColor();
    
    int getSelectedTextColor();
}
