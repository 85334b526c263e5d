package unnamed;

public final class LicensingArchive extends AppliArchive {
	public final String getFormatName() {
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
				cls = Class.forName("m");	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsm = cls;
		}		
		register("SingleLocationLicense", cls.getName());
		
		cls = clsho;
		if (cls == null) {
			try {
				cls = Class.forName("ho");	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsho = cls;
		}
		register("BasicProductDescriptor", cls.getName());
		
		cls = clslu;
		if (cls == null) {
			try {
				cls = Class.forName("lu");	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clslu = cls;
		}
		register("ProductDescriptor", cls.getName());
	
		cls = clsaf;
		if (cls == null) {
			try {
				cls = Class.forName("af");	// NON-NLS
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			clsaf = cls;
		}
		register("ProductVersionLicensing", cls.getName());
		
	}	
}
