package unnamed;

/**
 * A stored archive of people.
 */
public final class PeopleArchive extends StandardEntity {
	public PeopleArchive(byte kind) {
	}

	public final String getTypeName() {
		return "PeopleArchive";
	}
}
