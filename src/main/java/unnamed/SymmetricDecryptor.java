package unnamed;

import java.io.InputStream;

/**
 * Adapts the decrypting side of a codec as a <code>StreamTransform</code>.
 */
public final class SymmetricDecryptor implements StreamTransform {
	private SymmetricCipher delegate;

	public SymmetricDecryptor(SymmetricCipher codec) {
		this.delegate = codec;
	}

	/**
	 * Both methods forward to the codec's decrypting side; errors pass through unchanged.
	 */
	public final byte[] transformBytes(byte[] data) throws ArchiveException {
		return this.delegate.decrypt(data);
	}

	public final InputStream wrapStream(InputStream inStream) {
		return this.delegate.decryptStream(inStream);
	}
}
