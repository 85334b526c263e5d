package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Receives the commands of a list or form: the labels to offer, the chosen command, activity and release.
 */
public abstract class Callback
{
    public abstract void handleCommand(final Displayable p0, final int p1, final Object p2);
    
    /**
     * Called after handleCommand when a record form has been saved.
     */
    public abstract void onSaved();
    
    public abstract String[] getCommandLabels();
    
    public abstract void noteActivity();
}
