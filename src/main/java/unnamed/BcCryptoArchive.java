/*
 * Adds two RSA settings classes to the parent archive's default registrations, each bound to a
 * short key. Both Class objects are resolved on first use and kept in static fields, so later
 * calls to registerDefaults reuse them.
 */
package unnamed;

public final class BcCryptoArchive extends AppliArchive {
	public final String getTypeName() {
		return "JuveBcCryptoArchive";	// NON-NLS
	}
	
	private static Class rsaKeySettingsClass;
	private static Class rsaPrivateKeySettingsClass;
	
	protected final void registerDefaults() {
		super.registerDefaults();
		Class cls = rsaKeySettingsClass;
		if (cls == null) {
			try {
				// Class.forName on the class's own name resolves that same class. A lookup failure
				// is rethrown as NoClassDefFoundError, so callers get an Error rather than a
				// checked exception.
				cls = Class.forName(RsaKeySettings.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			rsaKeySettingsClass = cls;
		}		
		register("ruk", cls.getName());
		
		cls = rsaPrivateKeySettingsClass;
		if (cls == null) {
			try {
				cls = Class.forName(RsaPrivateKeySettings.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			rsaPrivateKeySettingsClass = cls;
		}
		register("rik", cls.getName());
		
	}	
}
