package unnamed;

/**
 * A stored error entry.
 */
public final class ErrorEntry extends StandardEntity {
	public final String getTypeName() {
		return "Error";
	}
}
