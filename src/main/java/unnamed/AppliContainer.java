package unnamed;

/**
 * A stored vector of application entities.
 */
public final class AppliContainer extends TermVector {
	public final String getTypeName() {
		return "AppliContainer";
	}
}
