/*
 * A Runnable that has a form's navigator show that form, which must also be a NavigableForm.
 */
package unnamed;

final class ScreenShowTask implements Runnable 
{
	private RecordEditForm screen;
	
	ScreenShowTask(RecordEditForm d)
	{
		screen = d;
	}
	
	public final void run()
	{
		NavigableForm editForm = (NavigableForm) this.screen;
				
		editForm.getNavigator().show(screen);
	}
}
