/*
 * Adds to TelephoneChannel only a fixed reported type name.
 */
package unnamed;

public final class DataPhoneChannel extends TelephoneChannel {

	public final String getTypeName() {
		return "DataPhoneChannel";
	}

}
