package unnamed;

/**
 * A stored vector of terms (type "TermVector").
 */
public class TermVector extends StandardEntityVector {
	public TermVector(InputSource source) {
		super(source);
	}

	/**
	 * Overrides the parent's type name, so stored data tells the two apart.
	 */
	public String getTypeName() {
		return "TermVector";
	}
}
