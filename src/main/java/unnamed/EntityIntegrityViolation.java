/*
 * Integrity violation for entities, built from an input source or a message. Its type name and
 * toString text are fixed whatever message it was given.
 */
package unnamed;

public final class EntityIntegrityViolation extends IntegrityViolation {

    public EntityIntegrityViolation(InputSource source) {
        super(source);
    }

    public EntityIntegrityViolation(String errorMessage) {
        super(errorMessage);
    }

	public final String getTypeName() {
		return "EntityIntegrityViolation";	// NON-NLS
	}
	
	public final String toString() {
		return "Entity integrity violation";	// NON-NLS
	}
}
