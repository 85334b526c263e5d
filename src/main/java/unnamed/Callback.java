package unnamed;

import javax.microedition.lcdui.Displayable;

public abstract class Callback implements Advanceable
{
    public abstract void handleEvent(final Displayable p0, final int p1, final Object p2);
    
    public abstract void reset();
    
    public abstract String[] getItems();
    
    @Override
    public abstract void advance();
}
