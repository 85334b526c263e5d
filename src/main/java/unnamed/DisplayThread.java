package unnamed;

import javax.microedition.lcdui.Displayable;

final class DisplayThread extends Thread 
{
	private ScreenSource screenSource;
	private final DisplayNavigator listener;
	
	DisplayThread(ScreenSource screenSource, DisplayNavigator listener)
	{
		this.screenSource = screenSource;
		this.listener = listener;
	}
	
	public final void run()
	{	
		Displayable display;
		
		if((display = screenSource.createScreen()) != null)
		{
			listener.show(display);
		}
	}
}
