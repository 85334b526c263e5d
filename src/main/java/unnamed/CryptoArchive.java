package unnamed;

/**
 * The container of the RSA key resources.
 */
public final class CryptoArchive extends ContainerBase {
	public XmlArchive createRegistry() {
		return new BcCryptoArchive();
	}

	public String getTypeName() {
		return "JuveBcCryptoArchive";
	}
}
