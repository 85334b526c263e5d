package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Displayable;

/**
 * Shows a list, allowing the user to select entries.
 */
public final class ItemTypeListForm
    extends ListForm

{
    /**
     * Starts without a callback, so setListener must be called before commands or selections can
     * reach one.
     */
    public ItemTypeListForm( String formTitle,
                                    DisplayNavigator navigator,
                                    Displayable prevForm,
                                    ActivityTracker tracker,
                                    BasicEntityVector entities )
    {
        super( formTitle, navigator, prevForm, tracker, entities, null );
    }


    /**
     * Fills the list with all items that are not hidden.
     */
    public final void refreshItems()
    {
        ( ( ScrollableListItem ) list ).clear();

        for ( Enumeration e = items.elements(); e.hasMoreElements(); )
        {
            ItemDef item = ( ItemDef ) e.nextElement();

            if ( !item.isHidden() )
            {
                // Each refresh rebuilds the entries from scratch, with every entry unmarked.
                list.addItem( item, item.icon ).setMarked( false );
            }
        }

        // Checks the whole vector, hidden items included, so commands are dropped only when there
        // are no items at all.
        if ( items.size() == 0 )
        {
            /*
             * If no items in folder: no commands at all.
             */
            setCommands( null );
        }
    }


    /**
     * Restores the commands from the callback, so a listener must be set first.
     */
    public final void confirm()
    {
        setCommands( listener.getCommandLabels() );
    }


    protected final void notifySelected( int _selItem )
    {
        int selected = ( ( ScrollableListItem ) list ).getSelectedIndex();

        if ( selected >= 0 )
        {
            // the list shows only the items that are not hidden: skip the hidden ones before it
            for ( int i = 0; i <= selected; i++ )
                if ( ( ( ItemDef ) items.elementAt( i ) ).isHidden() )
                    selected++;

            // Example: items [hidden, A, B] with B selected at list index 1 gives 1, then 2, so B
            // is fetched.
            ItemDef item = ( ItemDef ) items.elementAt( selected );

            if ( listener != null )
            {
                listener.handleCommand( this, _selItem, item );
            }
        }
    }
}
