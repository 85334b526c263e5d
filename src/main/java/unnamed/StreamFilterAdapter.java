/*
 * Exposes a CipherStreams filter as a StreamTransform: byte arrays and input streams both pass
 * through the filter's decryption. Only the second constructor argument is kept.
 */
package unnamed;

import java.io.InputStream;

/**
 * Adapts a stream filter as a <code>StreamTransform</code>.
 * 
 */
public final class StreamFilterAdapter implements StreamTransform {
    private CipherStreams filter;

    public StreamFilterAdapter(CipherStreams algorithm, CipherStreams filter) {
        this.filter = filter;
    }

    public final byte[] transformBytes(byte[] header) throws ArchiveException {
        return filter.decrypt(header);
    }

    public final InputStream wrapStream(InputStream in) {
        return filter.decryptStream(in);
    }
}
