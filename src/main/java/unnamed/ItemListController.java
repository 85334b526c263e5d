package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class ItemListController implements ScreenHandler 
{
	final AppMidlet host;
	TreeForm currentForm;

    public ItemListController(AppMidlet host)
    {
        this.host = host;
    }

    public final void noteActivity()
	{
        if (host.archive != null)
		{
            host.archive.noteActivity();
		}
	}

    public final int getListFontSize()
    { return host.getFontSize(); }

	public final void dispose()
	{
		this.noteActivity();
	}

    public final void onExpand(TreeNode node)
    {
        this.noteActivity();
        Record record;
        if ((!((record = (Record) node.getData()) instanceof Folder)))
        {
           this.onView(node);
        }
    }


	public final void onSelect(TreeNode node)
	{
        this.noteActivity();
        currentForm.updateCommandsFor(node);
	}

    public final void onView(TreeNode node)
    {
       this.noteActivity();
       if (node == null) return;
       Record record ;
       record = (Record) node.getData();
       ItemFormFactory factory = new ItemFormFactory(this, record);
       host.display.runTask(record.needsWaitScreen() ? host.getWaitScreen() : null, factory);
    }

    public final void onOpenLeaf(TreeNode node)
    { this.onView(node); }

    public final void onCollapse()
    { this.dispose(); }

    /** Shows the screen of a found record. */
    public final void openRecord(String key, DisplayProvider screen)
    {
        this.noteActivity();
        host.display.runTask(null, screen);
    }

    /** Inserts node after anchor, under the anchor's parent. */
    public final void insertSibling(TreeNode anchor, TreeNode node)
    { currentForm.getTree().getRoot().insertAfter(anchor, node); }

    public final void setTreeForm(Displayable form)
    { currentForm = (TreeForm) form; }
    

    public final void onDelete(TreeNode node)
	{ this.noteActivity();
      currentForm.deleteNode(node);
      Record record = (Record) node.getData();
      host.archive.saveBlobAttribute(record,true);
      try	{
			host.runAfter(currentForm, true, new TreeShowTask(this));
		}	catch (Exception ex) {
			host.showError(currentForm, ex, "msg");
		}

    }


    protected final Image loadImage(Displayable displayable, String s)
    {
        try
        {
            return ImageLoader.load(s);
        } catch (IOException ex) {
            host.showError(displayable,ex,"msg");

            return null;
        }
    }


	public final void onSort(TreeNode node)
	{
		this.noteActivity();
		Folder folder = (Folder) node.getData();
		currentForm.removeNode(node, null);
		folder.sortItems();
		currentForm.loadNodes(node, folder.getSubItems());
		host.saveArchive();
		currentForm.reloadTree();
	}

    public final void onFavorite(TreeNode node)
    {
        this.noteActivity();
        boolean flag=false;
        if (node==null) { return; }
        CompositeItem item=(CompositeItem) node.getData();
        if (item!=null)
        {
            CaseArchive caseArchive = host.archive.getArchive();
            if (caseArchive.ensureFavorites().indexOf(item) != -1)    {}
             else
             {
                caseArchive.ensureFavorites().addElement(item);
                flag=true;
             }
            if (flag) host.saveArchive();
        }
        currentForm.reloadTree();
    }

	public final void onMoveDown(TreeNode node)
	{
		this.noteActivity();
		currentForm.moveNodeUp(node);
		host.saveArchive();
		this.refreshAfterChange(node);

		currentForm.reloadTree();

	}

    private void refreshAfterChange(TreeNode node)
    {
        currentForm.selectNode(node);
        currentForm.refreshView();
        return;
    }

    public final void onMoveUp(TreeNode node)
    {
        this.noteActivity();
        currentForm.moveNodeDown(node);
        host.saveArchive();
        this.refreshAfterChange(node);

        currentForm.reloadTree();
    }

    public final void onNewSibling(TreeNode node)
	{
		this.noteActivity();

        ItemTypeListForm typeList = new ItemTypeListForm(host.getText("ItemTypesList"), host.display,currentForm, host.archive, host.archive.getStatistics());
        typeList.setListener(new AddSiblingCommand(this, node));

		currentForm.onActivate();

        host.display.show(typeList);
        typeList.confirm();
		
	}

    public final void onNewChild(TreeNode node)
    {
        this.noteActivity();
        ItemTypeListForm typeList = new ItemTypeListForm(host.getText("ItemTypesList"), host.display,currentForm,host.archive, host.archive.getStatistics());
        typeList.setListener(new AddChildCommand(this,node));
        host.display.show(typeList); typeList.confirm();

    }
   

}
