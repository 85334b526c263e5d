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

    public final void advance()
	{
        if (host.archive != null)
		{
            host.archive.advance();
		}
	}

    public final int getCount()
    { return host.getMaxLevel(); }

	public final void dispose()
	{
		this.advance();
	}

    public final void showEvent(TreeNode param)
    {
        this.advance();
        Record record;
        if ((!((record = (Record) param.getData()) instanceof Folder)))
        {
           this.onCommand(param);
        }
    }


	public final void onAlert(TreeNode param)
	{
        this.advance();
        currentForm.updateCommandsFor(param);
	}

    public final void onCommand(TreeNode param)
    {
       this.advance();
       if (param == null) return;
       Record record ;
       record = (Record) param.getData();
       ItemFormFactory factory = new ItemFormFactory(this, record);
       host.display.runTask(record.needsWaitScreen() ? host.getWaitScreen() : null, factory);
    }

    public final void onActivate(TreeNode param)
    { this.onCommand(param); }

    public final void onCollapse()
    { this.dispose(); }

    /** Shows the screen of a found record. */
    public final void openRecord(String key, DisplayProvider screen)
    {
        this.advance();
        host.display.runTask(null, screen);
    }

    /** Inserts node after anchor, under the anchor's parent. */
    public final void insertSibling(TreeNode anchor, TreeNode node)
    { currentForm.getTree().getRoot().insertAfter(anchor, node); }

    public final void setDisplay(Displayable param)
    { currentForm = (TreeForm) param; }
    

    public final void onItemAction(TreeNode param)
	{ this.advance();
      currentForm.deleteNode(param);
      Record record = (Record) param.getData();
      host.archive.saveBlobAttribute(record,true);
      try	{
			host.runAfter(currentForm, true, new SaveTask2(this));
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


	public final void onKeyPress(TreeNode param)
	{
		this.advance();
		Folder folder = (Folder) param.getData();
		currentForm.removeNode(param, null);
		folder.sortItems();
		currentForm.loadNodes(param, folder.getSubItems());
		host.saveArchive();
		currentForm.reloadTree();
	}

    public final void onPaint(TreeNode param)
    {
        this.advance();
        boolean flag=false;
        if (param==null) { return; }
        CompositeItem item=(CompositeItem) param.getData();
        if (item!=null)
        {
            CaseArchive caseArchive = host.archive.getArchive();
            CompositeItem treeTest = item;
            CaseArchive snifHide=caseArchive;

            if (snifHide.ensureFavorites().indexOf(treeTest) != -1)    {}
             else
             {
                snifHide.ensureFavorites().addElement(treeTest);
                flag=true;
             }
            if (flag) host.saveArchive();
        }
        currentForm.reloadTree();
    }

	public final void onVisibility(TreeNode param)
	{
		this.advance();
		currentForm.moveNodeUp(param);
		host.saveArchive();
		this.refreshAfterChange(param);

		currentForm.reloadTree();

	}

    private void refreshAfterChange(TreeNode move)
    {
        currentForm.selectNode(move);
        currentForm.refreshView();
        return;
    }

    public final void onSizeChange(TreeNode move)
    {
        this.advance();
        currentForm.moveNodeDown(move);
        host.saveArchive();
        this.refreshAfterChange(move);

        currentForm.reloadTree();
    }

    public final void onItemChange(TreeNode move)
	{
		this.advance();

        ItemListForm typeList = new ItemListForm(host.getText("ItemTypesList"), host.display,currentForm, host.archive, host.archive.getStatistics());
        ((ListForm) typeList).setListener(new AddSiblingCommand(this, move));

		currentForm.onActivate();

        host.display.show(typeList);
        typeList.confirm();
		
	}

    public final void onTraverse(TreeNode param)
    {
        this.advance();
        ItemListForm typeList = new ItemListForm(host.getText("ItemTypesList"), host.display,currentForm,host.archive, host.archive.getStatistics());
        ((ListForm) typeList).setListener(new AddChildCommand(this,param));
        host.display.show(typeList); typeList.confirm();

    }
   

}
