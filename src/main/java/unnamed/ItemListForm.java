package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Displayable;

/**
 * Shows a list, allowing the user to select entries.
 */
public final class ItemListForm
    extends ListForm

{
    public ItemListForm( String formTitle,
                                    DisplayNavigator navigator,
                                    Displayable prevForm,
                                    Advanceable parentForm,
                                    bl entities )
    {
        super( formTitle, navigator, prevForm, parentForm, entities, null );
    }


    /**
     * Fills the list with all items that are not hidden.
     */
    public final void refreshItems()
    {
        ( ( SelectionList ) list ).clear();

        for ( Enumeration e = items.elements(); e.hasMoreElements(); )
        {
            ez item = ( ez ) e.nextElement();

            if ( !item.isHidden() )
            {
                list.addItem( item, item.icon ).setMarked( false );
            }
        }

        if ( items.size() == 0 )
        {
            /*
             * If no items in folder: no commands at all.
             */
            setCommands( null );
        }
    }


    public final void confirm()
    {
        setCommands( listener.getCommands() );
    }


    protected final void notifySelected( int _selItem )
    {
        int selected = ( ( SelectionList ) list ).getSelectedIndex();

        if ( selected >= 0 )
        {
            ez item = ( ez ) items.elementAt( selected );

            if ( listener != null )
            {
                listener.notifyAction( this, _selItem, item );
            }
        }
    }
}
