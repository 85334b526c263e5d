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
		owner.host.getText("Item");
		
		Displayable display = owner.host.createItemForm(false, false, false, null, owner.currentForm, item, false, 
		                                                          "Save");
		
		if (item instanceof CompositeItem)
		{
			if (owner.host.archive.getArchive().markRecent (item))
			{
				owner.host.saveArchive();
			}
		}
		
		return  display;
	}
}
