package unnamed;

/**
 * Reports that a referenced entity is missing.
 */
public final class MissingException extends IntegrityViolation {
	public MissingException(String message) {
		super(message);
	}

	public String getTypeName() {
		return "MissingException";
	}
}
