package unnamed;

/**
 * Parse format exception for a given attribute set.
 */
public final class NamedReference extends ParseFormatException {
    public NamedReference(AttributeSet value, String name) {
        super(value, name);
    }
}
