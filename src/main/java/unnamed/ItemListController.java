/*
 * Turns tree events on a record list form into actions: opening, deleting, sorting, reordering,
 * favoriting and adding records. It uses the host midlet's display, archive and save routines to
 * carry them out. Most handlers first report activity to the host archive. currentForm must be set
 * through setTreeForm before any handler that touches the form runs. Viewing builds an item form
 * factory for the node's record and runs it on the display.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class ItemListController implements ScreenHandler 
{
	/**
	 * Supplies the display, archive, texts, error reporting and saving used by every action here.
	 */
	final AppMidlet host;
	/**
	 * Set only by setTreeForm; the handlers that use it fail while it is null.
	 */
	TreeForm currentForm;

    public ItemListController(AppMidlet host)
    {
        this.host = host;
    }

    /**
     * Does nothing while no archive is loaded, so handlers may call it at any time.
     */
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

    public final void onExpand(TreeNode param)
    {
        this.noteActivity();
        Record record;
        // Node data must be a Record. Folders are left to the tree's own expansion, and any other
        // record opens as if viewed.
        if ((!((record = (Record) param.getData()) instanceof Folder)))
        {
           this.onView(param);
        }
    }


	public final void onSelect(TreeNode param)
	{
        this.noteActivity();
        // Keeps the form's available commands in step with the newly selected node.
        currentForm.updateCommandsFor(param);
	}

    public final void onView(TreeNode param)
    {
       this.noteActivity();
       // A null node means nothing is selected, so nothing is opened.
       if (param == null) return;
       Record record ;
       record = (Record) param.getData();
       ItemFormFactory factory = new ItemFormFactory(this, record);
       // A wait screen is shown only when the record asks for one; null runs the task without one.
       host.display.runTask(record.needsWaitScreen() ? host.getWaitScreen() : null, factory);
    }

    public final void onOpenLeaf(TreeNode param)
    { this.onView(param); }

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

    /**
     * The displayable must be a TreeForm, or the cast fails.
     */
    public final void setTreeForm(Displayable param)
    { currentForm = (TreeForm) param; }
    

    public final void onDelete(TreeNode param)
	{ this.noteActivity();
      // The node leaves the form before its record's blob attribute is saved with the true flag.
      currentForm.deleteNode(param);
      Record record = (Record) param.getData();
      host.archive.saveBlobAttribute(record,true);
      // Redrawing the tree is scheduled after the current form; a failure to schedule is shown as
      // an error on that form.
      try	{
			host.runAfter(currentForm, true, new TreeShowTask(this));
		}	catch (Exception ex) {
			host.showError(currentForm, ex, "msg");
		}

    }


    /**
     * Returns null after showing the load error on the given displayable, so callers must accept a
     * missing image.
     */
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


	public final void onSort(TreeNode param)
	{
		this.noteActivity();
		Folder folder = (Folder) param.getData();
		// Node data must be a Folder. Its sub-items are sorted and loaded back under the node,
		// then the archive is saved and the tree redrawn.
		currentForm.removeNode(param, null);
		folder.sortItems();
		currentForm.loadNodes(param, folder.getSubItems());
		host.saveArchive();
		currentForm.reloadTree();
	}

    public final void onFavorite(TreeNode param)
    {
        this.noteActivity();
        boolean flag=false;
        // Activity is noted even when no node is given.
        if (param==null) { return; }
        CompositeItem item=(CompositeItem) param.getData();
        if (item!=null)
        {
            CaseArchive caseArchive = host.archive.getArchive();
            // Duplicates are avoided: an item already in the favorites list is not added again.
            if (caseArchive.ensureFavorites().indexOf(item) != -1)    {}
             else
             {
                caseArchive.ensureFavorites().addElement(item);
                flag=true;
             }
            // Saves only when the list changed, yet the tree is reloaded in both cases.
            if (flag) host.saveArchive();
        }
        currentForm.reloadTree();
    }

	public final void onMoveDown(TreeNode param)
	{
		this.noteActivity();
		// Saves after the move, then reselects the moved node so the selection follows it.
		currentForm.moveNodeDown(param);
		host.saveArchive();
		this.refreshAfterChange(param);

		currentForm.reloadTree();

	}

    /**
     * Selects the given node and refreshes the view; both move handlers call it after saving.
     */
    private void refreshAfterChange(TreeNode move)
    {
        currentForm.selectNode(move);
        currentForm.refreshView();
        return;
    }

    public final void onMoveUp(TreeNode move)
    {
        this.noteActivity();
        currentForm.moveNodeUp(move);
        host.saveArchive();
        this.refreshAfterChange(move);

        currentForm.reloadTree();
    }

    public final void onNewSibling(TreeNode move)
	{
		this.noteActivity();

        // Lets the user choose a record type; the listener receives the choice together with the
        // anchor node.
        ItemTypeListForm typeList = new ItemTypeListForm(host.getText("ItemTypesList"), host.display,currentForm, host.archive, host.archive.getStatistics());
        typeList.setListener(new AddSiblingCommand(this, move));

		// The current form is activated before the type list replaces it on the display.
		currentForm.onActivate();

        host.display.show(typeList);
        typeList.confirm();
		
	}

    /**
     * Same as onNewSibling, but the listener adds the chosen type under the node, and the form is
     * not activated first.
     */
    public final void onNewChild(TreeNode param)
    {
        this.noteActivity();
        ItemTypeListForm typeList = new ItemTypeListForm(host.getText("ItemTypesList"), host.display,currentForm,host.archive, host.archive.getStatistics());
        typeList.setListener(new AddChildCommand(this,param));
        host.display.show(typeList); typeList.confirm();

    }
   

}
