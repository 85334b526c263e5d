/*
 * Archive type that registers four type names for licensing classes on top of the defaults of
 * AppliArchive. Each class is resolved once through Class.forName and cached in a static field, so
 * later calls to registerDefaults reuse the cached class.
 */
package unnamed;

public final class LicensingArchive extends AppliArchive {
	public final String getTypeName() {
		return "JuveLicensingArchive";	// NON-NLS
	}
	
	private static Class clsm;
	private static Class clsho;
	private static Class clslu;
	private static Class clsaf;
	
	protected final void registerDefaults() {
		super.registerDefaults();
		Class cls = clsm;
		if (cls == null) {
			try {
				cls = Class.forName(SingleLocationLicense.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				// The lookup failure is rethrown as NoClassDefFoundError, an unchecked error,
				// because registerDefaults declares no checked exceptions.
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsm = cls;
		}		
		register("SingleLocationLicense", cls.getName());
		
		cls = clsho;
		if (cls == null) {
			try {
				cls = Class.forName(BasicProductDescriptor.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsho = cls;
		}
		register("BasicProductDescriptor", cls.getName());
		
		cls = clslu;
		if (cls == null) {
			try {
				cls = Class.forName(ProductDescriptor.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clslu = cls;
		}
		register("ProductDescriptor", cls.getName());
	
		cls = clsaf;
		if (cls == null) {
			try {
				cls = Class.forName(ProductVersion.class.getName());	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsaf = cls;
		}
		// The registered name differs from the class name ProductVersion.
		register("ProductVersionLicensing", cls.getName());
		
	}	
}
