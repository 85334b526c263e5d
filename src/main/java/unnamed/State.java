package unnamed;

/**
 * A stored state term.
 */
public class State extends Term {
	public String getTypeName() {
		return "State";
	}
}
