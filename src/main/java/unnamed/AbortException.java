package unnamed;

/**
 * Ends an operation on purpose; the user has already been told why.
 */
public class AbortException extends Exception {
	public AbortException(String msg) {
		super(msg);
	}
}
