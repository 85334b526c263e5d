package unnamed;

/**
 * Term subtype that only reports the type name "EmailAddressType".
 */
public final class EmailAddressType extends Term {

	public final String getTypeName() {
		return "EmailAddressType";
	}
}
