/*
 * Builds a screen on its own thread by asking the DisplayProvider for a Displayable, then hands it
 * to the navigator; a null screen means nothing is shown.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

final class DisplayThread extends Thread 
{
	private DisplayProvider screenSource;
	private final DisplayNavigator navigator;
	
	DisplayThread(DisplayProvider screenSource, DisplayNavigator navigator)
	{
		this.screenSource = screenSource;
		this.navigator = navigator;
	}
	
	public final void run()
	{	
		Displayable display;
		
		if((display = screenSource.createScreen()) != null)
		{
			navigator.show(display);
		}
	}
}
