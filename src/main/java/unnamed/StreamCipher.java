package unnamed;

import java.io.InputStream;

public final class StreamCipher extends Codec2 {

    private BufferedBlockCipher engine;
    private ByteParameter keyParams;

    static int getInternalCount(StreamCipher c) {
        return c.bufferSize;
    }

    static BufferedBlockCipher getEngine(StreamCipher c) {
        return c.engine;
    }

    public static void register() {
        Codec2.factory = new StreamCipher();
    }

    protected StreamCipher() {
        // NOP
    }

    private StreamCipher(byte[] key) {
        this(new ByteParameter(key));
    }

    private StreamCipher(ByteParameter key) {
        engine = new PaddedBlockCipher(new CbcBlockCipher(new BlowfishEngine()));
        keyParams = key;
    }

    private byte[] transform(byte[] in) throws ArchiveException {
        byte[] out = new byte[engine.getOutputSize(in.length)];
        int count = engine.processBytes(in, 0, in.length, out, 0);
        count += engine.doFinal(out, count);
        if (count < out.length) {
            byte[] tmp = new byte[count];
            System.arraycopy(out, 0, tmp, 0, count);
            out = tmp;
        }
        return out;
    }

    private InputStream wrapStream(InputStream in) {
        return new DecodingInputStream3(this, in);
    }

    public final synchronized byte[] compress(byte[] in) throws ArchiveException {
        if (in == null || in.length == 0) {
            return new byte[0];
        }
        engine.init(true, keyParams);
        return transform(in);
    }

    public final synchronized InputStream wrapCompressStream(InputStream fis) {
        engine.init(true, keyParams);
        return wrapStream(fis);
    }

    public final synchronized byte[] decompress(byte[] in) throws ArchiveException {
        if (in == null || in.length == 0) {
            return new byte[0];
        }
        engine.init(false, keyParams);
        return transform(in);
    }

    public final synchronized InputStream wrapDecompressStream(InputStream in) {
        engine.init(false, keyParams);
        return wrapStream(in);
    }

    @Override
    protected final Codec2 createFrom(byte[] key) {
        return new StreamCipher(key);
    }

    public final Codec2 copy() {
        Codec2 result = new StreamCipher(keyParams);
        result.initStreams();
        return result;
    }
}
