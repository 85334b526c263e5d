package unnamed;

/**
 * A stored vector of URL terms.
 */
public class UrlTermVector extends TermVector {
	public UrlTermVector(InputSource source) {
		super(source);
	}

	public String getTypeName() {
		return "UrlTermVector";
	}
}
