package unnamed;

import javax.microedition.lcdui.Displayable;

final class DisplayThread extends Thread 
{
	private DisplayProvider screenSource;
	private final DisplayNavigator listener;
	
	DisplayThread(DisplayProvider screenSource, DisplayNavigator listener)
	{
		this.screenSource = screenSource;
		this.listener = listener;
	}
	
	public final void run()
	{	
		Displayable display;
		
		if((display = screenSource.getDisplay()) != null)
		{
			listener.show(display);
		}
	}
}
