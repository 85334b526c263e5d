package unnamed;

import java.io.InputStream;

/**
 * Adapts the decrypting side of a codec as a <code>StreamTransform</code>.
 */
public final class StreamCipherAdapter implements StreamTransform {
	private Codec2 delegate;

	public StreamCipherAdapter(Codec2 codec) {
		this.delegate = codec;
	}

	public final byte[] transformBytes(byte[] data) throws ArchiveException {
		return this.delegate.decompress(data);
	}

	public final InputStream wrapStream(InputStream inStream) {
		return this.delegate.wrapDecompressStream(inStream);
	}
}
