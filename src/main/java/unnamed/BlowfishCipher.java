/*
 * Encrypts and decrypts byte arrays and streams with Blowfish in CBC mode behind a padding layer.
 * A keyless instance is installed as the SymmetricCipher factory by register, and createFrom turns
 * a key into a working instance. Every keyed instance owns one engine that each operation
 * re-initialises for the needed direction, so the public methods are synchronized on that shared
 * engine. Stream methods set up the engine and hand it, through the static accessors, to a
 * BlockCipherInputStream; copy gives a second instance with its own engine and the same key for
 * independent use.
 */
package unnamed;

import java.io.InputStream;

public final class BlowfishCipher extends SymmetricCipher {

    /**
     * Shared by all operations of this instance; its mode is set by whichever encrypt or decrypt
     * call ran last.
     */
    private BufferedBlockCipher engine;
    private KeyParameter keyParams;

    /**
     * Static accessors used to reach private state from the stream wrapper.
     */
    static int getBufferSize(BlowfishCipher c) {
        return c.bufferSize;
    }

    static BufferedBlockCipher getEngine(BlowfishCipher c) {
        return c.engine;
    }

    public static void register() {
        // The installed instance has no engine or key and only serves to build keyed ciphers
        // through createFrom.
        SymmetricCipher.factory = new BlowfishCipher();
    }

    protected BlowfishCipher() {
        // NOP
    }

    private BlowfishCipher(byte[] key) {
        this(new KeyParameter(key));
    }

    private BlowfishCipher(KeyParameter key) {
        // Padding sits outside CBC, so input of any length can be processed and whole blocks reach
        // the Blowfish engine.
        engine = new PaddedBlockCipher(new CbcBlockCipher(new BlowfishEngine()));
        keyParams = key;
    }

    /**
     * getOutputSize gives an upper bound, so the array is sized for the worst case and then
     * trimmed to the bytes actually produced by processBytes plus doFinal; without the trim,
     * callers would see trailing zero bytes.
     */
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
        return new BlockCipherInputStream(this, in);
    }

    public final synchronized byte[] encrypt(byte[] in) throws ArchiveException {
        // Null and empty input yield an empty array without touching the engine.
        if (in == null || in.length == 0) {
            return new byte[0];
        }
        engine.init(true, keyParams);
        return transform(in);
    }

    public final synchronized InputStream encryptStream(InputStream fis) {
        // The engine is initialised here, but the data is only transformed as the returned stream
        // is read, so another call on this instance before the stream is consumed would
        // re-initialise the same engine.
        engine.init(true, keyParams);
        return wrapStream(fis);
    }

    public final synchronized byte[] decrypt(byte[] in) throws ArchiveException {
        if (in == null || in.length == 0) {
            return new byte[0];
        }
        engine.init(false, keyParams);
        return transform(in);
    }

    public final synchronized InputStream decryptStream(InputStream in) {
        engine.init(false, keyParams);
        return wrapStream(in);
    }

    @Override
    protected final SymmetricCipher createFrom(byte[] key) {
        return new BlowfishCipher(key);
    }

    public final SymmetricCipher copy() {
        // The copy shares the key parameters but gets a new engine.
        SymmetricCipher result = new BlowfishCipher(keyParams);
        result.initStreams();
        return result;
    }
}
