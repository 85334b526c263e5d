package unnamed;

public interface Styleable
{
    void setOwner(final ColorMapper p0);
    
    int getState();
    
    int getDepth();
    
    int getRightInset();
    
    int getLeftInset();
    
    int getOuterWidth();
    
    int getInnerWidth();
    
    int getTopInset();
    
    int getBottomInset();
    
    int getOuterHeight();
    
    int getInnerHeight();
    
    int getMaxWidth();
    
    int getMaxHeight();
}
