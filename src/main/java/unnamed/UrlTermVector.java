package unnamed;

/**
 * A stored vector of URL terms.
 */
public class UrlTermVector extends StandardEntityVector {
	public UrlTermVector(InputSource source) {
		super(source);
	}

	public String getTypeName() {
		return "UrlTermVector";
	}
}
