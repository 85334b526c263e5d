package unnamed;

/**
 * Handles the commands and selection events of the item tree.
 */
public interface ScreenHandler extends Advanceable {
	void onCommand(TreeNode node);

	void onItemChange(TreeNode node);

	void onTraverse(TreeNode node);

	void onItemAction(TreeNode node);

	void onKeyPress(TreeNode node);

	void onSizeChange(TreeNode node);

	void onVisibility(TreeNode node);

	void onPaint(TreeNode node);

	void onActivate(TreeNode node);

	void onCollapse();

	void showEvent(TreeNode node);

	void onAlert(TreeNode node);
}
