package unnamed;

/**
 * A stored RSA private key: modulus and exponent, as RsaKeySettings.
 */
public class RsaPrivateKeySettings extends RsaKeySettings {
	public String getTypeName() {
		return "rik";
	}
}
