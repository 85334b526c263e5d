package unnamed;

/**
 * A stored e-mail address channel term.
 */
public final class EMailAddressChannel extends Term {
	public final String getTypeName() {
		return "EMailAddressChannel";
	}
}
