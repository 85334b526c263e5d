/*
 * Container that creates a new LicensingArchive as its registry on every call and reports a fixed
 * type name.
 */
package unnamed;

public final class LicensingArchive2 extends ContainerBase {

	public final XmlArchive createRegistry() {
		LicensingArchive licensingArchive = new LicensingArchive();
		return licensingArchive;
	}

	public final String getTypeName() {
		return "JuveLicensingArchive";
	}
}
