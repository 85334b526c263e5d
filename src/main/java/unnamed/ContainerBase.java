package unnamed;

/**
 * An archive container: names the archive type and creates its registry.
 */
public class ContainerBase {
	public XmlArchive createRegistry() {
		return null;
	}

	public String getTypeName() {
		return null;
	}
}
