package unnamed;

/**
 * A stored vector of terms (type "TermVector").
 */
public class ArchiveTermVector extends StandardEntityVector {
	public ArchiveTermVector(InputSource source) {
		super(source);
	}

	public String getTypeName() {
		return "TermVector";
	}
}
