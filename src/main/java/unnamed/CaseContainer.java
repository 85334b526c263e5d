package unnamed;

/**
 * A stored vector of case entities.
 */
public final class CaseContainer extends StandardEntityVector {
	/**
	 * Written to the archive as this object's type name.
	 */
	public final String getTypeName() {
		return "CaseContainer";
	}
}
