package unnamed;

/**
 * An RSA key: modulus and exponent; the flag tells whether it is private.
 */
public final class RsaKey extends AsymmetricKey {
	private BigNumber modulus;
	private BigNumber exponent;

	/**
	 * The exponent is the private one when isPrivate is true, else the public one.
	 */
	public RsaKey(boolean isPrivate, BigNumber modulus, BigNumber exponent) {
		super(isPrivate);
		this.modulus = modulus;
		this.exponent = exponent;
	}

	public final BigNumber getModulus() {
		return modulus;
	}

	public final BigNumber getExponent() {
		return exponent;
	}
}
