/*
 * Integrity violation for an outdated object, built from an input source or an entity id, with a
 * fixed type name and text.
 */
package unnamed;

public final class OutdatedException
        extends IntegrityViolation {

    public OutdatedException(InputSource source) {
        super(source);
    }

    public OutdatedException(String entityId) {
        super(entityId);
    }

    public final String getTypeName() {
        return "OutdatedException";
    }

    public final String toString() {
        return "Object outdated exception";
    }
}
