/*
 * Adapts a symmetric cipher to StreamTransform, encrypting both whole byte arrays and streams by
 * passing each call straight to the cipher.
 */
package unnamed;

import java.io.InputStream;

public final class SymmetricEncryptor
    implements StreamTransform {
    private SymmetricCipher delegate;

    public SymmetricEncryptor(SymmetricCipher codec) {
        this.delegate = codec;
    }

	public final byte[] transformBytes(byte[] data) throws ArchiveException {
		  return this.delegate.encrypt(data);

	}

	public final InputStream wrapStream(InputStream inStream) {
	        return this.delegate.encryptStream(inStream);
	}

}
