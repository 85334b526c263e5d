package unnamed;

/**
 * An action run by a command.
 */
public interface Action {
	void perform();
}
