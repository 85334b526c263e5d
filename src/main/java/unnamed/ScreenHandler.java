package unnamed;

/**
 * Handles the commands and selection events of the item tree.
 */
public interface ScreenHandler extends ActivityTracker {
	/**
	 * Each command handler gets the tree node it applies to; only onCollapse takes none.
	 */
	void onView(TreeNode node);

	void onNewSibling(TreeNode node);

	void onNewChild(TreeNode node);

	void onDelete(TreeNode node);

	void onSort(TreeNode node);

	void onMoveUp(TreeNode node);

	void onMoveDown(TreeNode node);

	void onFavorite(TreeNode node);

	void onOpenLeaf(TreeNode node);

	void onCollapse();

	void onExpand(TreeNode node);

	void onSelect(TreeNode node);
}
