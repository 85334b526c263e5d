package unnamed;

/**
 * A generic application exception to deal with application-specific errors.
 */
public final class AppException extends Exception {
	public AppException() {
		super();
	}
	
	public AppException(String msg) {
		super(msg);
	}
}
