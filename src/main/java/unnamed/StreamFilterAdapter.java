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

    public final byte[] decrypt(byte[] header) throws ArchiveException {
        return filter.decrypt(header);
    }

    public final InputStream decryptStream(InputStream in) {
        return filter.decryptStream(in);
    }
}
