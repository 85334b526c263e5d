/*
 * Adapts an RsaBlockEngine to the Codec interface, converting input bytes for the engine,
 * processing one block and converting the result back.
 */
package unnamed;

public final class RsaCipher implements Codec
{
    private RsaBlockEngine engine;
    
    public final void init(final boolean b, final CipherParameters listener) {
        // The engine is created on the first init and reused later; getBlockSize and getOutputSize
        // need init to have run first.
        if (this.engine == null) {
            this.engine = new RsaBlockEngine();
        }
        this.engine.init(b, listener);
    }
    
    public final int getBlockSize() {
        return this.engine.getInputBlockSize();
    }
    
    public final int getOutputSize() {
        return this.engine.getOutputBlockSize();
    }
    
    public final byte[] process(final byte[] array, final int n, final int n2) {
        if (this.engine == null) {
            throw new IllegalStateException("RSA engine not initialised");
        }
        return this.engine.convertOutput(this.engine.processBlock(this.engine.convertInput(array, n, n2)));
    }
}
