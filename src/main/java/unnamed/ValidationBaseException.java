package unnamed;

/**
 * Base of validation exceptions.
 */
public class ValidationBaseException extends Exception {
	public ValidationBaseException() {
	}

	public ValidationBaseException(String message) {
		super(message);
	}
}
