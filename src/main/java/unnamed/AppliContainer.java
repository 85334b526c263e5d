package unnamed;

/**
 * A stored vector of application entities.
 */
public final class AppliContainer extends StandardEntityVector {
	/**
	 * The type name this vector is registered and written under.
	 */
	public final String getTypeName() {
		return "AppliContainer";
	}
}
