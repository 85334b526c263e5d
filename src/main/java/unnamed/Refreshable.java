package unnamed;

/**
 * A screen that can rebuild its content.
 */
public interface Refreshable {
	void refresh();
}
