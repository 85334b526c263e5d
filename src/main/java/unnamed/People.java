package unnamed;

/**
 * A stored vector of persons.
 */
public final class People extends EntityVector {
	public final String getTypeName() {
		return "People";
	}
}
