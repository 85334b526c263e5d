package unnamed;

/**
 * No valid license: the buy screen has been shown.
 */
public final class LicenseException extends AbortException {
	/**
	 * Thrown once the buy screen has already been shown.
	 */
	public LicenseException(String msg) {
		super(msg);
	}
}
