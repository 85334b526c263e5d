package unnamed;

/**
 * A tree node found on a row, with the rows still left to count.
 */
final class IndexedRef {
	final int index;
	final TreeNode target;

	IndexedRef(TreeMenuItem owner, int index, TreeNode target) {
		this.index = index;
		this.target = target;
	}
}
