/*
 * Supplies the item form for one Record. createScreen asks the owner's host for a form bound to
 * owner.currentForm and the record. For CompositeItem records it also saves the archive, but only
 * when markRecent returns true.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

final class ItemFormFactory implements DisplayProvider 
{
	private ItemListController owner;
	private final Record item;
	
	ItemFormFactory(ItemListController a, Record b)
	{		
		owner = a;
        item = b;
	}
	
	public final Displayable createScreen()
	{		
		owner.host.getText(("Item"));
		
		Displayable display = owner.host.createItemForm(false, false, false, null, owner.currentForm, item, false, 
		                                                          ("Save"));
		
		Record d = this.item;
		
		if (d instanceof CompositeItem)
		{
			if (owner.host.archive.getArchive().markRecent (d))
			{
				owner.host.saveArchive();
			}
		}
		
		return  display;
	}
}
