package unnamed;

/**
 * Parse format exception for a given attribute set.
 */
public final class EntityParseException extends ParseFormatException {
    /**
     * The set and name pass unchanged to ParseFormatException.
     */
    public EntityParseException(AttributeSet value, String name) {
        super(value, name);
    }
}
