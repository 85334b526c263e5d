package unnamed;

public final class ValidationException2 extends ValidationBaseException {
    /** Creates the exception. */
    public ValidationException2() {}

    /**
     * Creates the exception.
     * @param str a message
     */
    public ValidationException2(String str) {
        super(str);
    }
}
