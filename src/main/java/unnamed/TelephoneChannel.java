package unnamed;

/**
 * A stored telephone channel term.
 */
public class TelephoneChannel extends Term {
	public String getTypeName() {
		return "TelephoneChannel";
	}
}
