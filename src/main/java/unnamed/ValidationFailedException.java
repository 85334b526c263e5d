package unnamed;

public final class ValidationFailedException extends ValidationBaseException {
    /** Creates the exception. */
    public ValidationFailedException() {}

    /**
     * Creates the exception.
     * @param str a message
     */
    public ValidationFailedException(String str) {
        super(str);
    }
}
