/*
 * Shows an item definition's name and attributes, either as read-only string items or, in edit
 * mode, as text fields bound to the attributes, and reports the edited definition to a callback on
 * save. The save command doubles as the switch into edit mode. Pressed while not editing, it
 * copies the definition and rebuilds the form with text fields; pressed while editing, it writes
 * the name back and hands the copy to the callback. buildForm is the single place that clears and
 * refills the form, and refresh reruns it with the current copy and mode.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Shows a form allowing the user to edit an item type.
 */
public final class CaseEditForm
    extends NavigableForm
    implements Refreshable, ItemCommandListener
{
    /**
     * The definition as passed in. Edits go to a copy, so this object is not written by the form.
     */
    private ItemDef entity;
    private Callback listener;
    private TextField nameField;
    /**
     * Rebuilt on each buildForm call. It holds one binding per attribute text field in edit mode
     * and stays empty in read-only mode.
     */
    private Vector fieldEditors;
    private LicenseManager controller;


    private Command backCommand = new Command( Localizer.translate( "CaseMidlet", "Back" ), Command.EXIT, 0 );
    private Command saveCommand;
    private boolean editable;
    /**
     * Starts as the same object as entity, then becomes the copy made when editing starts; save
     * and refresh both use it.
     */
    private ItemDef editedEntity;
    /**
     * False until the save command is pressed outside edit mode. buildForm and refresh read it to
     * choose between text fields and read-only items.
     */
    private boolean editing;


    public CaseEditForm( String formTitle,
                         DisplayNavigator screenNavigator,
                         Displayable prevForm,
                         LicenseManager controller,
                         ItemDef _entity, Callback listener,
                         boolean isNew, Storage appliStore )
    {
        // String.valueOf shows a null title as the text null rather than failing. The definition's
        // name follows after a space, so _entity must not be null here.
        super( new StringBuffer( String.valueOf( formTitle ) ).append( " " ).append( _entity.name ).toString(), screenNavigator, prevForm );

        this.controller = controller;

        editable = false;
        entity = _entity;
        editedEntity = _entity;

        this.listener = listener;

        // editing still holds its default false at this point, so the form opens read-only.
        buildForm( entity, editing );
        setCommandListener( this );
    }


    private void buildForm( ItemDef entity, boolean editing )
    {
        if ( entity == null )
            return;

        // The previous command is removed before a new one may be created; otherwise the old
        // instance would stay on screen next to the new one.
        removeCommand( saveCommand );

        // One command slot gets two labels: Save in edit mode, Edit when read-only but editable.
        // With neither flag set, the old instance is kept but not added again.
        if ( editing )
        {
            saveCommand = new Command( Localizer.translate( "CaseMidlet", "Save" ), Command.SCREEN, 1 );
        }
        else if ( editable )
        {
            saveCommand = new Command( Localizer.translate( "CaseMidlet", "Edit" ), Command.SCREEN, 1 );
        }

        setCommandListener( this );

        fieldEditors = new Vector();

        // Everything is cleared before refilling, so each call builds the whole form from scratch.
        deleteAll();

        if ( editing )
        {
            // TextField.SENSITIVE asks the device not to store or predict the entered text. 30 is
            // the maximum length, and a longer name makes the TextField constructor throw
            // IllegalArgumentException.
            nameField = new TextField(
                Localizer.translate( "CaseMidlet", "Name" ),
                entity.name, 30, TextField.SENSITIVE );

            append( nameField );
        }
        else
        {
            addStringItem( new StringItem(
                Localizer.translate( "CaseMidlet", "Name" ),
                entity.name ) );
        }

        if ( entity.getAttributes() != null )
        {
            for ( Enumeration e = entity.getAttributes().elements();
                  e.hasMoreElements(); )
            {
                SettingsBase attribute = ( SettingsBase ) e.nextElement();

                if ( editing )
                {
                    final TextField field = new TextField(
                        Localizer.translate( "CaseMidlet", attribute.getKey() ),
                        attribute.value, 30, TextField.SENSITIVE );

                    append( field );

                    // The binding keeps the attribute and its field together; the same list is
                    // walked again on save.
                    FieldBinding binding = new FieldBinding(
                        attribute,
                        field );
                    fieldEditors.addElement( binding );
                }
                else
                {
                    addStringItem( new StringItem(
                        Localizer.translate( "CaseMidlet", attribute.getKey() ),
                        attribute.value ) );
                }
            }
        }

        if ( editing )
        {
            addCommand( saveCommand );
        }
        else
        {
            for ( Enumeration e = fieldEditors.elements(); e.hasMoreElements(); )
            {
                FieldEditor handler = ( FieldEditor ) e.nextElement();

                handler.start();
            }

            if ( editable )
            {
                addCommand( saveCommand );
            }
        }
    }


    public final void commandAction( Command cmd, Displayable scrn )
    {
        listener.noteActivity();

        if ( cmd == saveCommand )
        {
            if ( editing )
            {
                // save back changes
                editedEntity.name = nameField.getString();

                // Editors are stopped after the name is read back and before the callback runs, so
                // whatever stop does is finished when the listener receives the copy.
                for ( Enumeration e = fieldEditors.elements(); e.hasMoreElements(); )
                {
                    FieldEditor handler = ( FieldEditor ) e.nextElement();

                    handler.stop();
                }

                if ( listener != null )
                {
                    listener.handleCommand( this, 0, editedEntity );
                }
            }
            else
            {
                // start editing
                editing = true;

                try
                {
                    // The copy, not the original, receives the edits. If copying fails, the stack
                    // trace is printed and the form is not rebuilt, although editing is already
                    // true.
                    editedEntity = ( ItemDef ) entity.copy();
                    buildForm( editedEntity, true );
                }
                catch ( CloneException ex )
                {
                    ex.printStackTrace();
                }
            }
        }
        else if ( cmd == backCommand )
        {
            // Shows this form again through the navigator.
            getNavigator().show( this );
        }
        else if ( cmd.getCommandType() == Command.BACK )
        {
            // Any other command of type BACK goes to the base form's handling.
            super.commandAction( cmd, scrn );
        }
    }


    public final void onBack()
    {
    }


    public final void run()
    {
    }


    public final void commandAction( Command command,
                                     Item item )
    {
        // Item-level commands only count as activity; no other action is taken.
        listener.noteActivity();
    }


    public final void refresh()
    {
        listener.noteActivity();

        // Rebuilds from editedEntity, so an open edit session keeps its copy and mode, then shows
        // the form again.
        buildForm( editedEntity, editing );

        getNavigator().show( this );
    }
}
