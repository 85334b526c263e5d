package unnamed;

/**
 * Exception thrown whenever the validation of data fails.
 */
public final class ValidationException extends Exception {
    /** Creates the exception. */
    public ValidationException() {}

    /**
     * Creates the exception.
     * @param str a message
     */
    public ValidationException(String str) {
        super(str);
    }
}
