/*
 * Adapts a CipherStreams object to StreamTransform, sending byte arrays to its encrypt method and
 * input streams to encryptStream.
 */
package unnamed;

import java.io.InputStream;

public final class StreamTransformAdapter
    implements StreamTransform {
    private CipherStreams delegate;

    public StreamTransformAdapter(CipherStreams owner, CipherStreams streams) {
        this.delegate = streams;
    }

	public final byte[] transformBytes(byte[] data) throws ArchiveException {
		  return this.delegate.encrypt(data);

	}

	public final InputStream wrapStream(InputStream inStream) {
	        return this.delegate.encryptStream(inStream);
	}

}
