/*
 * Shows one MovableImageItem on a form; its Move and Zoom item commands toggle mutually exclusive
 * modes on that item, and full-screen requests go to the FullScreenView given at construction.
 * initPicture must run before onBack or sizeChanged, since both use the picture it creates.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * Contains a picture that can be moved, zoomed and displayed full screen.
 *
 */
public final class PictureForm extends NavigableForm implements
		ItemCommandListener, FullScreenView {

	private Command zoomCommand;
	private Command moveCommand;
	private MovableImageItem picture;
	private FullScreenView listener;

	public PictureForm(String title, DisplayNavigator navigator, Displayable parent, FullScreenView listener) {
		super(title, navigator, parent);
		this.listener = listener;
	}

	public final void initPicture(DataAttribute tile, Image photo) {
		picture = new MovableImageItem(this, getWidth(), getHeight(),
				null, photo, tile);
		moveCommand = new Command(Localizer.localize("CaseMidlet", "MovePicture"), Command.SCREEN, 1);
		zoomCommand = new Command(Localizer.localize("CaseMidlet", "Zoom"), Command.SCREEN, 1);
        picture.addCommand(moveCommand);
        picture.addCommand(zoomCommand);
        picture.setItemCommandListener(this);
        append(picture);
	}

	public final void onBack() {
		setFullScreen(picture.isDirty());
	}
	
	protected final void sizeChanged(int w, int h) {
		// The item is resized by the change since the last call, so the stored size is updated
		// right after; going from 240 to 320 wide passes 80.
		picture.adjustSize(w- super.width, h - super.height);
		super.width = w;
		super.height = h;
	}

	public final void run() {
	}

	public final void commandAction(Command command, Item item) {
		MovableImageItem image = (MovableImageItem)item;
		// Turning zoom on clears moving and turning moving on clears zoom, so at most one mode is
		// active at a time.
		if(command == zoomCommand) {
			image.zoomed = !image.zoomed;
			if(image.zoomed) {
				image.moving = false;
			}
		} else if(command == moveCommand) {
			image.moving = !image.moving;
			if(image.moving) {
				image.zoomed = false;
			}
		}
	}

	public final void setFullScreen(boolean fullScreen) {
		listener.setFullScreen(fullScreen);
	}
}
