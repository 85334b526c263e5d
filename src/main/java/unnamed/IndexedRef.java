package unnamed;

/**
 * A tree node found on a row, with the rows still left to count.
 */
final class IndexedRef {
	/**
	 * Rows still to count after target.
	 */
	final int rowsLeft;
	final TreeNode target;

	IndexedRef(TreeMenuItem owner, int rowsLeft, TreeNode target) {
		this.rowsLeft = rowsLeft;
		this.target = target;
	}
}
