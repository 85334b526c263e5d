package unnamed;

import java.io.InputStream;

public final class TransformAdapter
    implements StreamTransform {
    private Codec2 delegate;

    public TransformAdapter(Codec2 codec) {
        this.delegate = codec;
    }

	public final byte[] transformBytes(byte[] data) throws ArchiveException {
		  return this.delegate.compress(data);

	}

	public final InputStream wrapStream(InputStream inStream) {
	        return this.delegate.wrapCompressStream(inStream);
	}

}
