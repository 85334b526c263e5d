/*
 * Abstract byte-array transformer; getInstance returns the static instance, null unless something
 * assigns it.
 */
package unnamed;

public abstract class CryptoProvider {

	static protected CryptoProvider instance = null;

	public static CryptoProvider getInstance() {

		return instance;

	}

	public abstract byte[] transform(byte[] data);
    
}
