package unnamed;

public final class BcCryptoArchive extends AppliArchive {
	public final String getTypeName() {
		return "JuveBcCryptoArchive";	// NON-NLS
	}
	
	private static Class clsgi;
	private static Class clsag;
	
	protected final void registerDefaults() {
		super.registerDefaults();
		Class cls = clsgi;
		if (cls == null) {
			try {
				cls = Class.forName(RsaKeySettings.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsgi = cls;
		}		
		register("ruk", cls.getName());
		
		cls = clsag;
		if (cls == null) {
			try {
				cls = Class.forName(RsaPrivateKeySettings.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsag = cls;
		}
		register("rik", cls.getName());
		
	}	
}
