package unnamed;

/**
 * A stored person type term.
 */
public final class PersonType extends Term {
	public final String getTypeName() {
		return "PersonType";
	}
}
