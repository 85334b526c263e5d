package unnamed;

/**
 * The license store and archive access of Sejfik.
 */
public final class SejfikLicenseManager extends LicenseManager {
	/**
	 * SejfikMidlet passes its store name "sejfik".
	 */
	public SejfikLicenseManager(String storeName, DisplayCallbacks host) {
		super(storeName, host);
	}

	protected String getLicenseSeed() {
		return "Sejfik-ls-7Qe2";
	}

	public String getProductCode() {
		return "sejfik";
	}

	public String getProductName() {
		return "Sejfik 1.0";
	}

	/**
	 * Archive and settings are the product's own subclasses.
	 */
	protected CaseArchive createArchive() {
		return new SejfikArchive();
	}

	protected CaseSettings createSettings() {
		return new ProductSettings();
	}
}
