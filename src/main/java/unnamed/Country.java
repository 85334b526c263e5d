package unnamed;

/**
 * A stored country term.
 */
public class Country extends Term {
	public String getTypeName() {
		return "Country";
	}
}
