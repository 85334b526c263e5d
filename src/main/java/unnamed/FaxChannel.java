package unnamed;

/**
 * A stored fax channel term.
 */
public final class FaxChannel extends TelephoneChannel {
	/**
	 * Written to the archive as this object's type name.
	 */
	public final String getTypeName() {
		return "FaxChannel";
	}
}
