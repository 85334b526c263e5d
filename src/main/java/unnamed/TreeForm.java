/*
 * Shows the archive's records as a TreeMenuItem inside a form and forwards menu commands, with the
 * selected node, to a ScreenHandler. setListeners must be called before moving nodes or refreshing
 * commands for a selection, because those steps read the controller it stores. initCommands loads
 * the nodes and creates the commands. Each selection runs updateCommandsFor, which rebuilds the
 * menu to fit the selected record. Delete and move methods edit the TreeNode structure directly,
 * write moves through the controller and then invalidate the tree item.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

public final class TreeForm extends NavigableForm
{
  private TreeMenuItem tree;
  /**
   * These commands are created in initCommands and stay null before that call.
   */
  private Command viewCommand, newSiblingCommand, newChildCommand, deleteCommand;
  private Command sortCommand, moveUpCommand, moveDownCommand, favoriteCommand;
  /**
   * Stays null until setListeners is called; without it commandAction ignores every tree command.
   */
  private ScreenHandler listener;
  private LicenseManager controller;
  private DisplayCallbacks errorReporter;

  public TreeForm(String s, DisplayNavigator lcdMidlet, Displayable returnTo, DisplayCallbacks errorReporter)
  {
    super(s, lcdMidlet, returnTo);
    this.errorReporter = errorReporter;
    // The tree is sized from the form's current width and height.
    this.tree = new TreeMenuItem(this, s, getWidth(), getHeight(), errorReporter);
    this.setCommandListener(this);
  }

  public final void initCommands(LicenseManager controller)
  {
    // Builds the whole node tree under the root before any command exists.
    loadNodes(this.tree.getRoot(), controller.getArchive().ensureItems());

    // The priorities order the menu as View, New Sibling, New Child, MoveUp, MoveDown, Favorite,
    // Sort, Delete.
    viewCommand = new Command(labelOf("View"), Command.SCREEN, 1);
    deleteCommand = new Command(labelOf("Delete"), Command.SCREEN, 9);
    sortCommand = new Command(labelOf("Sort"), Command.SCREEN, 8);
    favoriteCommand = new Command(labelOf("Favorite"), Command.SCREEN, 7);
    newSiblingCommand = new Command(labelOf("New Sibling"), Command.SCREEN, 3);
    newChildCommand = new Command(labelOf("New Child"), Command.SCREEN, 4);
    moveUpCommand = new Command(labelOf("MoveUp"), Command.SCREEN, 5);
    moveDownCommand = new Command(labelOf("MoveDown"), Command.SCREEN, 6);

    // No command is added here except for an empty archive. Otherwise the menu stays empty until
    // updateCommandsFor runs for a selection.
    checkEmptyTree(controller.getArchive());
    append(this.tree);
  }

  public final void checkEmptyTree(CaseArchive archive)
  {
    // Status 1 offers only New Sibling, so the first record can be created.
    if(archive.ensureItems().size() <= 0)
      updateCommands(1, false, false);
  }

  public final int getWidth()
  {
    return super.getWidth();
  }

  public final void onActivate()
  {
    this.tree.markTraversed();
  }

  /**
   * Builds the tree depth-first: each record becomes a node with its icon, and folders start
   * closed and recurse only when they have sub-items.
   */
  public final void loadNodes(TreeNode parent, BasicEntityVector items)
  {
    if(items == null) {
      return;
    }

    for(int i = 0; i < items.size(); i++)
    {
      Record data = (Record)items.elementAt(i);
      Image image = null;

      try
      {
          image = ImageLoader.load(data.getIconName());
      } catch(IOException ex) {
        // A missing or unreadable icon is reported, and the node is still added, without an image.
        errorReporter.showError(this, ex, "node icon " + data.getIconName());
      }

      if(image != null)
      {
        // Each icon can enlarge the shared row size, so all rows fit the largest icon.
        tree.ensureItemHeight(image.getHeight());
        tree.ensureItemWidth(image.getWidth());
      }

      TreeNode node = new TreeNode(data, image);
      parent.addChild(node);

      if((data instanceof Folder))
      {
        Folder folder = (Folder)data;
        node.setOpen(false);

        if(folder.hasMoreThan(0))
          loadNodes(node, folder.getSubItems());
      }
    }
  }

  /**
   * Each tree command except New Sibling needs a selected node. New Sibling passes the selection
   * even when it is null. Anything unmatched that is not a BACK command is dropped.
   */
  public final void commandAction(Command command, Displayable displayable)
  {
    if(listener != null)
      listener.noteActivity();
    if(command == viewCommand)
    {
      TreeNode node = tree.getSelected();
      if(node != null && listener != null)
      {
        listener.onView(node);
        return;
      }
    }
    else
    if(command == newSiblingCommand)
    {
      TreeNode node = tree.getSelected();
      if(listener != null)
      {
        listener.onNewSibling(node);
        return;
      }
    }
    else
    if(command == newChildCommand)
    {
      TreeNode node = tree.getSelected();
      if(node != null && listener != null)
      {
        listener.onNewChild(node);
        return;
      }
    }
    else
    if(command == deleteCommand)
    {
      TreeNode node = tree.getSelected();
      if(node != null && listener != null)
      {
        listener.onDelete(node);
        return;
      }
    }
    else
    if(command == sortCommand)
    {
      TreeNode node = tree.getSelected();
      if(node != null && listener != null)
      {
        listener.onSort(node);
        return;
      }
    }
    else
    if(command == moveUpCommand)
    {
      TreeNode node = tree.getSelected();
      if(node != null && listener != null)
      {
        listener.onMoveUp(node);
        return;
      }
    }
    else
    if(command == moveDownCommand)
    {
      TreeNode node = tree.getSelected();
      if(node != null && listener != null)
      {
        listener.onMoveDown(node);
        return;
      }
    }
    else
    if(command == favoriteCommand)
    {
      TreeNode node = tree.getSelected();
      if(node != null && listener != null)
      {
        listener.onFavorite(node);
        return;
      }
    }
    else
    if(command.getCommandType() == Command.BACK)
    {
      super.commandAction(command, displayable);
      return;
    }
  }

  public final void deleteNode(TreeNode toBeRemoved)
  {
    removeNode(tree.getRoot(), toBeRemoved);
  }

  /**
   * Searches depth-first and returns true once toBeRemoved has been taken out. With null, every
   * child of parent is removed, and each removed child that still has children is emptied the same
   * way through the recursion below; the result is then false.
   */
  public final boolean removeNode(TreeNode parent, TreeNode toBeRemoved)
  {
    for(int i = 0; i < parent.getChildCount(); i++)
    {
      TreeNode child = parent.getChild(i);
      if(child == toBeRemoved || toBeRemoved == null)
      {
        parent.removeChild(child);
        // A parent emptied by a targeted removal turns into a closed leaf; if it is the root, the
        // selection is cleared.
        if(parent.getChildCount() == 0 && toBeRemoved != null)
        {
          parent.setLeaf(true);
          parent.setOpen(false);
          if(tree.getRoot() == parent)
            tree.clearSelection();
        }

        if(toBeRemoved != null)
        {
          // The selection moves to the next sibling, which now occupies slot i. For A,B,C,
          // removing B (i=1) selects C, while removing C (i=2 equals the new count) navigates up.
          // If the parent is left empty and is not the root, the parent is selected.
          if(parent.getChildCount() > 0)
          {
            if(i >= parent.getChildCount())
              tree.navigate(Canvas.UP);
            else
              selectNode(parent.getChild(i));
          }
          else
          if(tree.getRoot() != parent)
            selectNode(parent);
        }

        tree.notifyStateChanged();
        tree.invalidateItem();
        if(toBeRemoved != null)
          return true;
        // removing every child: the next one has shifted into this slot
        i--;
      }
      if(child.getChildCount() > 0 && removeNode(child, toBeRemoved))
        return true;
    }

    return false;
  }

  /**
   * moveDownInParent returns 0 when the node is not found, and 1 when it was last among its
   * siblings and has been taken out for a recursive caller to reinsert. It returns 2 when the node
   * was placed after its enclosing folder and 3 when it moved within its parent or into a folder.
   * Only 3 moves the cursor down.
   */
  public final boolean moveNodeDown(TreeNode toBeMoved)
  {
    int result = moveDownInParent(tree.getRoot(), toBeMoved);
    if(result == 3)
      tree.navigate(Canvas.DOWN);
    return result >= 2;
  }

  public final void reloadTree() {
    // Refills the form with the same tree item, and does so only when the configuration allows
    // reloading.
    if (!AppConfig.isTreeReloadable()) return;
    this.deleteAll();
    this.append(tree);
    tree.refreshState();
  }

  private int moveDownInParent(TreeNode parent, TreeNode toBeMoved)
  {
    int result = 0;

    for(int i = 0; i < parent.getChildCount(); i++)
    {
      TreeNode child = parent.getChild(i);
      if(child == toBeMoved)
      {
        // Removal comes first, so slot i then holds the next sibling. With A,M,B and M at 1, B
        // moves to 1 and inserting at 2 gives A,B,M.
        parent.removeChild(child);

        Record moved = (Record)child.getData();
        controller.saveBlobAttribute(moved, false);

        if(i < parent.getChildCount())
        {
          TreeNode other = parent.getChild(i);

          // A hidden next sibling, or one that is not a folder, is simply stepped over. Otherwise
          // the node goes to the front of that folder's deepest open first-child chain.
          if(!other.isVisible() || !(other.getData() instanceof Folder))
          {
            parent.insertChildAt(child, i + 1);
            final Folder parentFolder = parent.getData() instanceof Folder ? (Folder)parent.getData() : null;
            controller.insertItem(parentFolder, moved, i + 1);
          }
          else
          {
            TreeNode firstParent = firstExpandableParent(other);
            firstParent.insertChild(child, 0);

            final Folder parentFolder = firstParent.getData() instanceof Folder ? (Folder)firstParent.getData() : null;
            controller.insertItem(parentFolder, moved, 0);
          }

          tree.notifyStateChanged();
          tree.invalidateItem();
          return 3;
        }

        return 1;
      }
      // Only open children are searched, so a closed folder is passed over as a single unit.
      if(child.isOpen())
      {
        result = moveDownInParent(child, toBeMoved);

        if(result >= 2)
          return result;

        // The node was last inside this open child, so it is placed directly after that child in
        // this parent.
        if(result == 1)
        {
          parent.insertChildAt(toBeMoved, i + 1);
          final Folder parentFolder = parent.getData() instanceof Folder ? (Folder)parent.getData() : null;
          Record moved = (Record)toBeMoved.getData();
          controller.insertItem(parentFolder, moved, i + 1);

          tree.notifyStateChanged();
          tree.invalidateItem();
          return 2;
        }
      }
    }

    return result;
  }

  /**
   * Uses the same result codes, except that 3 also covers leaving a folder upward and 2 covers
   * entering the previous folder. Only 3 moves the cursor up.
   */
  public final boolean moveNodeUp(TreeNode toBeMoved)
  {
    int result = moveUpInParent(tree.getRoot(), toBeMoved);
    if(result == 3)
      tree.navigate(Canvas.UP);
    return result >= 2;
  }

  private int moveUpInParent(TreeNode parent, TreeNode toBeMoved)
  {
    int result = 0;
    // Scans from the last child to the first. For A,M, removing M leaves A, and inserting at i-1=0
    // gives M,A.
    for(int i = parent.getChildCount() - 1; i >= 0; i--)
    {
      TreeNode child = parent.getChild(i);
      if(child == toBeMoved)
      {
        Record moved = (Record)child.getData();
        parent.removeChild(child);
        controller.saveBlobAttribute(moved, false);

        if(i > 0)
        {
          TreeNode other = parent.getChild(i - 1);
          Folder otherFolder = other.getData() instanceof Folder ? (Folder)other.getData() : null;
          // The node swaps with the previous sibling when that sibling is not a folder or is a
          // hidden folder. Otherwise the node is appended to the end of that folder's last open
          // chain through addItem.
          if(otherFolder != null && !other.isVisible() || otherFolder == null)
          {
            Folder parentFolder = parent.getData() instanceof Folder ? (Folder)parent.getData() : null;
            parent.insertChildAt(child, i - 1);

            controller.insertItem(parentFolder, moved, i - 1);
            result = 3;
          }
          else
          {
            TreeNode lastParent = lastExpandableParent(other);
            lastParent.addChild(child);

            final Folder parentFolder = lastParent.getData() instanceof Folder ? (Folder)lastParent.getData() : null;
            controller.addItem(parentFolder, moved);
            result = 2;
          }

          tree.notifyStateChanged();
          tree.invalidateItem();
          return result;
        }

        return 1;
      }
      // Unlike the downward move, a closed folder is also searched here.
      if(child.isOpen() || (child.getData() instanceof Folder))
      {
        result = moveUpInParent(child, toBeMoved);

        if(result >= 2)
          return result;

        // The node was first inside this child, so it is inserted at i, just before that child.
        if(result == 1)
        {
          parent.insertChildAt(toBeMoved, i);
          Folder parentFolder = parent.getData() instanceof Folder ? (Folder)parent.getData() : null;
          Record moved = (Record)toBeMoved.getData();
          controller.insertItem(parentFolder, moved, i);

          tree.notifyStateChanged();
          tree.invalidateItem();
          return 3;
        }
      }
    }

    return result;
  }

  /**
   * Follows the last child downward while that child is open and has children. It stops at an
   * empty folder and returns the node to append to.
   */
  private TreeNode lastExpandableParent(TreeNode parent)
  {
    do
    {
      if(parent.getChildCount() == 0 && (parent.getData() instanceof Folder))
        break;
      TreeNode lastChild = parent.getChild(parent.getChildCount() - 1);
      if(lastChild.getChildCount() > 0 && lastChild.isOpen())
        parent = lastChild;
      else
        break;
    } while (true);

    return parent;
  }

  /**
   * Returns true only when node is the root itself or the root's last child. For a deeper node on
   * the last-child chain, the level>0 check turns the nested true into false.
   */
  private boolean isLastVisible(TreeNode node, TreeNode root, int level)
  {
    if(root.getChildCount() != 0 && root.isOpen() && !root.equals(node))
    {
      boolean result = isLastVisible(node, root.getChild(root.getChildCount() - 1), level + 1);
      if(level > 0 && result)
        return false;

      return result;
    }
    if(root.equals(node)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Mirrors lastExpandableParent but follows first children, giving the node whose front receives
   * the moved child.
   */
  private TreeNode firstExpandableParent(TreeNode parent)
  {
    do
    {
      if ((parent.getData() instanceof Folder) && parent.getChildCount() == 0)
        break;
      TreeNode firstChild = parent.getChild(0);
      if(firstChild.getChildCount() > 0 && firstChild.isOpen())
        parent = firstChild;
      else
        break;
    } while (true);

    return parent;
  }

  public final void onBack()
  {
  }

  public final void run()
  {
  }

  /**
   * Registers the handler on both the form and the tree, and stores the controller that moves and
   * updateCommandsFor rely on.
   */
  public final void setListeners(ScreenHandler formListener, LicenseManager controller)
  {
    listener = formListener;
    tree.addListener(formListener);
    this.controller = controller;
  }

  private void addOptionalCommands(boolean moveUp, boolean moveDown)
  {
    if(moveUp)
      addCommand(moveUpCommand);
    if(moveDown)
      addCommand(moveDownCommand);
  }

  /**
   * Clears all eight commands, then adds them by status. 1 gives only New Sibling. 2 gives View,
   * New Sibling, New Child, the optional moves and Delete. 3 adds Sort to that set, 4 adds
   * Favorite, and 5 adds both. Any other value leaves the menu empty.
   */
  private void updateCommands(int status, boolean moveUp, boolean moveDown)
  {
    removeCommand(viewCommand);
    removeCommand(newSiblingCommand);
    removeCommand(newChildCommand);
    removeCommand(deleteCommand);
    removeCommand(sortCommand);
    removeCommand(favoriteCommand);
    removeCommand(moveUpCommand);
    removeCommand(moveDownCommand);
    switch(status)
    {
    default:
      break;

    case 1:
      addCommand(newSiblingCommand);
      break;

    case 2:
      addCommand(viewCommand);
      addCommand(newSiblingCommand);
      addCommand(newChildCommand);
      addOptionalCommands(moveUp, moveDown);
      addCommand(deleteCommand);
      break;

    case 3:
      addCommand(viewCommand);
      addCommand(newSiblingCommand);
      addCommand(newChildCommand);
      addOptionalCommands(moveUp, moveDown);
      addCommand(sortCommand);
      addCommand(deleteCommand);
      break;

    case 4:
      addCommand(viewCommand);
      addCommand(newSiblingCommand);
      addCommand(newChildCommand);
      addCommand(favoriteCommand);
      addOptionalCommands(moveUp, moveDown);
      addCommand(deleteCommand);
      break;

    case 5:
      addCommand(viewCommand);
      addCommand(newSiblingCommand);
      addCommand(newChildCommand);
      addCommand(favoriteCommand);
      addOptionalCommands(moveUp, moveDown);
      addCommand(sortCommand);
      addCommand(deleteCommand);
      break;
    }
  }

  public final void selectNode(TreeNode select)
  {
    tree.select(select);
    updateCommandsFor(select);
  }

  /**
   * With no node the menu uses status 4 without moves. Otherwise the base is 0, or 2 for a
   * CompositeItem. A folder with more than one sub-item adds 3 and anything else adds 2. For
   * example, a composite folder with several children gets 5, and a plain record gets 2.
   */
  public final void updateCommandsFor(TreeNode node)
  {
    if(node == null)
    {
      updateCommands(4, false, false);
      return;
    }
    Record rec = (Record)node.getData();
    // Move Up is hidden when the archive reports the record as its first item, and Move Down is
    // hidden when isLastVisible holds.
    boolean moveUp = !controller.getArchive().isFirstItem(rec);
    boolean moveDown = !isLastVisible(node, tree.getRoot(), 0);
    int status = 0;
    if((rec instanceof CompositeItem))
    {
      status = 2;
    }
    Folder folder = rec instanceof Folder ? (Folder)rec : null;
    if(folder != null && folder.hasMoreThan(1))
      updateCommands(status + 3, moveUp, moveDown);
    else
      updateCommands(status + 2, moveUp, moveDown);
  }

  /**
   * Falls back to the raw key when the lookup throws, so a command label is never missing.
   */
  private static String labelOf(String key)
  {
    try {
        return Localizer.getLocalized("TreeForm", key);
    } catch (Exception ex) {
    	ex.printStackTrace();
        return key;
    }
  }

  public final TreeMenuItem getTree()
  {
    return tree;
  }

  public final void refreshView()
  {
    tree.repaintItem();
  }

  protected final void sizeChanged(int w, int h){
	// A zero height is treated as no vertical change. AppConfig decides whether the difference is
	// too small to act on. For example, going from 240x300 to 240x260 scrolls by (0, -40), and the
	// new size is stored for the next call.
	int hDiff = 0;
	if (h != 0) {
		hDiff = h - super.height;
	}

	if (AppConfig.isUnchanged(hDiff))
		return;

	tree.scrollBy(w - super.width, hDiff);
	super.width = w;
	super.height = h;
  }

}
