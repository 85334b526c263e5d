/*
 * Shows one Record on a form, either read-only as string items with an Edit command, or editable
 * as text fields tied to the record's attributes through FieldBinding objects with a Save command.
 * Image attributes become MovableImageItems that can open a camera form (edit mode) or a
 * PictureForm viewer (view mode). Edit clones the record into originalRecord and rebuilds in edit
 * mode. Save copies the field values into originalRecord, passes both records to the
 * LicenseManager's applyItem, then rebuilds read-only and notifies the callback. The editing flag,
 * originalRecord and the camera fields (cameraCapture, cameraForm, selectedImageItem) are shared
 * across populateForm and both commandAction methods.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class				RecordEditForm
	extends						NavigableForm
	implements              	Refreshable, ItemCommandListener, FullScreenView
{
	private LicenseManager controller;
	private Command			saveCommand;
	private Command			photoCommand;
	private Command			viewImageCommand;
	private Command			clickCommand = new Command(Localizer.lookup ("CaseMidlet", "Click"), Command.OK, 0);
	private Command			backCommand = new Command(Localizer.lookup ("CaseMidlet", "Back"), Command.EXIT, 0);
	/**
	 * The record shown when the form is not editing; it is not written to directly by the form.
	 */
	protected Record			record;
	/**
	 * Target of collectRecord and showRecord. It is the same object as record until Edit replaces
	 * it with a clone. A BACK command sets it to null.
	 */
	private Record			originalRecord;
	protected Callback			callback;
	private TextField			nameField;
	private TextField			noteField;
	/**
	 * Bindings created for editable attributes in the current layout; they are started after the
	 * form is built and stopped when values are collected.
	 */
	private Vector				fieldEditors;
	/**
	 * Fixed at construction as the opposite of edit, unlike editing, which changes with each
	 * rebuild.
	 */
	private boolean			readOnly;
	protected boolean			editing;
	private Storage			imageStore;
	private CameraCapture		cameraCapture;
	private Form				cameraForm;
	/**
	 * The image item that sizeChanged resizes; populateForm resets it before each rebuild.
	 */
	private MovableImageItem			currentImageItem;
	/**
	 * The image item whose camera form is open; sizeChanged uses it to reopen the camera.
	 */
	private MovableImageItem			selectedImageItem;
	private DisplayCallbacks 	errorHandler;
	
	public						RecordEditForm (final String caption, final DisplayNavigator navigator, final Displayable returnTo, final LicenseManager controller,
												final Record rec, final Callback parent, final boolean edit, final Storage imageStore, final DisplayCallbacks errorHandler)
	{	super (caption + " " + rec.getTitle (), navigator, returnTo);
		this.controller	= controller;
		editing 		= edit;
		readOnly        = !edit;
		record 			= rec;
		originalRecord	= rec;
		callback 		= parent;
		this.imageStore = imageStore;
		this.errorHandler = errorHandler;
		setCommandListener (this);
		populateForm (rec, edit, edit);
	}

	/**
	 * Clears and rebuilds every item. edit chooses text fields or string items; editCommands
	 * chooses the Save and Foto commands or the Edit and ViewImage commands.
	 */
	public final void			populateForm (final Record rec, final boolean edit, final boolean editCommands)
	{	if (rec == null)
			return;
		currentImageItem = null;
		rec.prepare ();
		// Removes the previous save or edit command before a new one is created, so the form never
		// shows both.
		removeCommand (saveCommand);
		if (editCommands)
		{	saveCommand = new Command(Localizer.lookup ("CaseMidlet", "Save"), Command.SCREEN, 1);
			photoCommand = new Command(Localizer.lookup ("CaseMidlet", "Foto"), Command.ITEM, 1);
		}
		else
		{	saveCommand = new Command(Localizer.lookup ("CaseMidlet", "Edit"), Command.SCREEN, 1);
			viewImageCommand = new Command(Localizer.lookup ("CaseMidlet", "ViewImage"), Command.ITEM, 1);
		}
		setCommandListener (this);
        // A fresh list for each rebuild, so bindings from an earlier layout are dropped along with
        // their fields.
        fieldEditors = new Vector ();
        deleteAll ();
        if (edit)
            addTextField (nameField = new TextField(Localizer.lookup ("CaseMidlet", "Name"), rec.name, 80, TextField.SENSITIVE));
        else
            addStringItem (new StringItem(Localizer.lookup ("CaseMidlet", "Name"), rec.name));
        boolean appendImage = false;
        if (rec instanceof CompositeItem)
        {	final CompositeItem item = (CompositeItem) rec;
	        if (item.getAttributes () != null)
		        for (Enumeration e = item.getAttributes ().elements (); e.hasMoreElements ();)
		        {	final SettingsBase subItem = (SettingsBase) e.nextElement ();
		        	if (!subItem.isVisible ())
		        		continue;
		            if (subItem instanceof StringAttribute)
		            {	final StringAttribute attribute = (StringAttribute) subItem;
	                	if (subItem instanceof TextAttribute)
	                		;		// hidden
	                    else
		                if (subItem instanceof FormattedStringAttribute)
		                {	if (edit)
		                    {	final FormattedStringAttribute		 numField  = (FormattedStringAttribute) subItem;
			                    final String			 format    = numField.formatName;
			                    final int				 width     = numField.size;
		                    	// Date fields get a fixed length of 80 with SENSITIVE. Other
		                    	// formats get constraint flags from AppConfig.flagsFor and the
		                    	// attribute's size as the maximum length.
		                    	if (format.equals ("Date"))
		                    	{	final TextField 	  field = new TextField(subItem.name, attribute.value, 80, TextField.SENSITIVE);
		                    		addTextField (field);
			                        final FieldBinding	  editor = new FieldBinding(attribute, field);
			                        fieldEditors.addElement (editor);
		                    	}
		                    	else
		                    	{	final int 			  type  = AppConfig.flagsFor(format);
			                    	final TextField 	  field = new TextField(subItem.name, attribute.value, width, type);
			                        addTextField (field);
			                        final FieldBinding	  editor = new FieldBinding(attribute, field);
			                        fieldEditors.addElement (editor);
		                    	}
		                    }
		                    else
		                        addStringItem (new StringItem(subItem.name, attribute.value));
		                }
		                else
		                {	if (edit)
		                    {	final TextField			 field  = new TextField(subItem.name, attribute.value, 80, TextField.SENSITIVE);
		                        addTextField (field);
			                    final FieldBinding	 	 editor = new FieldBinding(attribute, field);
			                    fieldEditors.addElement (editor);
		                    }
		                    else
		                        addStringItem (new StringItem(subItem.name, attribute.value));
		                }
	            }
	            else if (subItem instanceof DataAttribute)
	            {	final DataAttribute binary = (DataAttribute) subItem;
	                final BlobAttribute 	 blob   = binary.getData ();
	                // Set for every data attribute, even one that ends up with no item.
	                appendImage           		= true;
	                if (blob != null && ((blob.hasBlobId ()) || blob.hasData ()))				// if there is an image stored in blob
	                {	try
	                	{	int imageSize = 0;
	                		// Uses the in-memory length whenever data is present or there is no
	                		// blob id. Only a blob with an id but no data asks the image store for
	                		// its size.
	                		if (blob.hasData () || !blob.hasBlobId ())
	                			imageSize = blob.getDataLength ();				// use the actual amount of image data stored in the blob
	                		else
	                		if (!blob.hasData () && blob.hasBlobId ())
	                			imageSize = imageStore.size (blob);			// ask the image store for the data size
	                		// Runs a collection first so the memory figures read next include
	                		// reclaimed space.
	                		Runtime.getRuntime ().gc ();
	                		int allowance;
	                		// Example: totalMemory of 10,000,000 allows 9,000,000 bytes; otherwise
	                		// freeMemory of 4,000,000 allows 2,000,000.
	                		if (AppConfig.usesTotalMemory ())
	                    		allowance = (int) (Runtime.getRuntime ().totalMemory () * 9L / 10L);	// allow image to use 9/10 of total memory
	                		else
                    			allowance = (int) (Runtime.getRuntime ().freeMemory () / 2L);
	                		// An oversized image shows its byte count and a blank placeholder two
	                		// pixels narrower than the return screen. continue skips the
	                		// placeholder code at the end of the loop.
	                		if (imageSize > allowance)
	                		{	addStringItem (new StringItem(Localizer.lookup ("CaseMidlet", "Image2Big"), Integer.toString (imageSize)));
			                    final Image image = Image.createImage (getReturnTo ().getWidth () - 2, getReturnTo ().getHeight ());
			                    currentImageItem  = new MovableImageItem(this, binary.name, image, binary);
			                    if (edit)
			                    {	addCaptureCommand (currentImageItem);
			                    	currentImageItem.setItemCommandListener (this);
			                    }
			                    append (currentImageItem);
			                    continue;
	                		}
	                		if (!blob.hasData () && blob.hasBlobId ())
	                		{	// load the blob data from the image store
	                			imageStore.readBytes (blob);
	                			blob.discardData ();
	                		}
	                		// A blob with no bytes gets no item at all, because the continue below
	                		// also skips the placeholder.
	                		if (blob.getDataLength () > 0)
	                		{	final Image image = Image.createImage (new ByteArrayInputStream (blob.getData ()));
			                    // In view mode, a blob with an id drops its bytes after decoding.
			                    // The decoded Image is already held by the item.
			                    if (blob.hasBlobId () && !edit)
			                    	blob.setData (null);		// just as a precaution set data to null
			                    currentImageItem = new MovableImageItem (this, binary.name, image, binary);
			                    if (edit)
			                        addCaptureCommand (currentImageItem);
			                    else
			                        currentImageItem.addCommand (viewImageCommand);
			                    currentImageItem.setItemCommandListener (this);
		                    	append (currentImageItem);
	                		}
	                		continue;
	                	}
		                catch (Exception ex)
		                {	// catch any exception on image load
		                	ex.printStackTrace ();
		                	continue;
		                }
	                }
                	// Reached when the blob is null or has neither an id nor data; a blank
                	// placeholder stands in for the image.
                	final Image image 	   = Image.createImage (getReturnTo ().getWidth () - 2, getReturnTo ().getHeight ());
	                final MovableImageItem imageItem = new MovableImageItem(this, binary.name, image, binary);
	                if (edit)	
	                {	addCaptureCommand (imageItem);
	                	imageItem.setItemCommandListener (this);
	                }
	                append (imageItem);
	            }
	        }
        }
        if (!edit)
        {	addStringItem (new StringItem(Localizer.lookup ("CaseMidlet", "Note"), rec.note));
        	Enumeration editors;
            for (editors = fieldEditors.elements (); editors.hasMoreElements ();)
            	((FieldEditor)editors.nextElement ()).start ();
            addCommand (saveCommand);
        }
        else
        {	addTextField (noteField = new TextField(Localizer.lookup ("CaseMidlet", "Note"), rec.note, 500, TextField.SENSITIVE));
        	showRecord ();
            if (appendImage)
                photoCommand = new Command(Localizer.lookup ("CaseMidlet", "Foto"), Command.ITEM, 1);
            addCommand (saveCommand);
        }
        editing = edit;
	}
	
	/**
	 * The Foto command is added only when the supports.video.capture system property is exactly
	 * "true" and AppConfig does not disable capture.
	 */
	private void		addCaptureCommand (final MovableImageItem imageItem)
	{	boolean supportsVideoCapture = "true".equals (System.getProperty ("supports.video.capture"));
		if (supportsVideoCapture && !AppConfig.isCaptureDisabled ())
           imageItem.addCommand (photoCommand);
	}
	
	/**
	 * Requires nameField and noteField to exist, that is, a form built with edit true.
	 */
	private void		showRecord ()
	{	nameField.setString (originalRecord.name);
		noteField.setString (originalRecord.note);
		Enumeration editors;
		for (editors = fieldEditors.elements (); editors.hasMoreElements ();)
			((FieldEditor)editors.nextElement ()).start ();
	}

	/**
	 * Returns without changes if the form was never built in edit mode; otherwise writes into
	 * originalRecord, not record.
	 */
	private void		collectRecord ()
	{	if (nameField == null)
			return;
		originalRecord.name = nameField.getString ();
		originalRecord.note = noteField.getString ();
		Enumeration editors;
		for (editors = fieldEditors.elements (); editors.hasMoreElements ();)
			((FieldEditor)editors.nextElement ()).stop ();
	}
	
	/**
	 * Only true has an effect; any exception from applyItem is ignored.
	 */
	public final void	setFullScreen (boolean fullScreen)
	{	if (fullScreen)
		{	try
			{	controller.applyItem (this, record, record, true, new ScreenShowTask (this));
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * On failure, shows the error and returns, so the form stays in edit mode with the user's
	 * input intact.
	 */
	private void		performAction (final Runnable action)
	{	try
		{	controller.applyItem (this, record, originalRecord, readOnly, action);
		}
		catch (Exception e)
		{	errorHandler.showError (this, e, Localizer.lookup ("CaseMidlet", "ExcUpdateArchive"));
			return;
		}
		// Only forms constructed with edit true rebuild and notify here. The callback gets code 0
		// with the record, and then onSaved.
		if (!readOnly)
		{	editing = false;
			populateForm (record, false, false);
			if (callback != null)
			{	callback.handleCommand (this, 0, record);
				callback.onSaved ();
			}
		}
	}
	
	public final void		commandAction (final Command command, final Displayable source)
	{	notifyChanged ();
		// saveCommand is Save while editing and Edit otherwise, so one branch serves both.
		if (command == saveCommand)
		{	if (editing)
			{	collectRecord ();
				performAction (new SaveTask (this,  false));
			}
			else
			{	editing = true;
				try
				{	originalRecord = (Record) record.clone ();
					populateForm (originalRecord, true, true);
				}
				catch (CloneException e)
				{	e.printStackTrace ();
				}
			}
		}
		else if (command == clickCommand)
		{	collectRecord ();
			try
			{	cameraCapture.takePicture ();
			}
			catch (Exception e)
			{	e.printStackTrace ();
			}
			cameraCapture = null;
			selectedImageItem = null;
			cameraForm = null;
		}
		else if (command == backCommand)
		{	if (editing)
			{	if (cameraCapture != null)
				{	cameraCapture.release ();
					cameraCapture = null;
					selectedImageItem = null;
					getNavigator ().show (this);
				}
				else
					populateForm (record, false, false);
			}
			else
			{	getNavigator ().show (this);
			}
		}
		else if (command.getCommandType () == Command.BACK)
		{	originalRecord = null;
			if (editing && readOnly)
				populateForm (record, false, false);
			else
			{	record.setSelected (false);
				super.commandAction (command, source);
			}
		}
	}
	
	private void notifyChanged()
	{	if (callback != null)
			callback.noteActivity ();
	}

	public final void		cancel()
	{}
	
	public final void		run()
	{}
	
	/**
	 * If the camera cannot start, an error is shown and the camera form is not displayed. The
	 * camera item is appended only after the form is shown.
	 */
	private void				openCamera (final MovableImageItem imageItem)
	{	cameraForm = new Form(Localizer.lookup ("CaseMidlet", "Take picture"));
		Item cameraItem = null;
		try
		{	cameraCapture = new CameraCapture (cameraForm, imageItem.attribute, this, errorHandler, controller.getDeviceKey ());
			cameraItem = cameraCapture.startCamera ();
		}
		catch (Exception e)
		{	e.printStackTrace ();
			errorHandler.showError (this, e, Localizer.lookup ("CaseMidlet", "PictureDevice"));
			return;
		}
		cameraForm.append ("");
		cameraForm.addCommand(backCommand);
		cameraForm.addCommand(clickCommand);
		cameraForm.setCommandListener(this);
		getNavigator ().show(cameraForm);
		if (cameraItem != null)
			cameraForm.append (cameraItem);	
	}
	
	public final void		commandAction (final Command command, final Item item)
	{	notifyChanged ();
		if (item instanceof MovableImageItem)
		{	if (editing)
			{	selectedImageItem = (MovableImageItem) item;
				// Compared by label because photoCommand may be a newer instance than the one
				// attached to the item.
				if (command.getLabel ().equals (photoCommand.getLabel()))
					openCamera (selectedImageItem);
			}
			else if (command == viewImageCommand)
			{	notifyChanged ();
				final MovableImageItem	imageItem = (MovableImageItem) item;
				final PictureForm	form = new PictureForm(Localizer.lookup ("CaseMidlet", "ViewImage") + " " + imageItem.attribute.name,
														   getNavigator (), this, this);
				form.initPicture (imageItem.attribute, imageItem.getImage ());
				getNavigator ().show (form);
			}
		}
	}

	/**
	 * Rebuilds from originalRecord with editing for both flags. If a BACK command has already set
	 * originalRecord to null, populateForm returns without changes.
	 */
	public final void		refresh ()
	{	notifyChanged ();
		populateForm (originalRecord, editing, editing);
		getNavigator ().show (this);
	}
	
	/**
	 * Called when the size of this form is changed.
	 * @param w the new width in pixels
	 * @param h the new height in pixels
	 */
	protected final void		sizeChanged (final int w, final int h)
	{	super.sizeChanged (w, h);
		// Resizes by the change from the last stored size. Example: 240x320 to 320x240 calls
		// adjustSize(80, -80).
		if (currentImageItem != null)
			currentImageItem.adjustSize (w - width, h - height);
		// An open camera form is restarted for the new size unless AppConfig blocks the camera.
		if (selectedImageItem != null && cameraForm != null && !AppConfig.isCameraBlocked ())
		{	if (cameraCapture != null)
			{	cameraCapture.release ();
				cameraCapture = null;
			}
			openCamera (selectedImageItem);
		}
		// Stored after use, so the next call measures its change from this size.
		width = w;
		height = h;
	}
}
