package unnamed;

/**
 * Thrown when an object cannot be copied.
 */
public final class CloneException extends CloneNotSupportedException {
    public CloneException() {}

    public CloneException(String s) {
        super(s);
    }
}
