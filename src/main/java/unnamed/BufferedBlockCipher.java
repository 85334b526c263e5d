package unnamed;

/**
 * A block cipher that buffers its input, so data of any length can be
 * processed; subclasses decide how the last block is finished.
 */
public abstract class BufferedBlockCipher {
	protected BlockCipher cipher;
	protected byte[] buf;
	protected int bufOff;
	protected boolean forEncryption;

	protected BufferedBlockCipher(BlockCipher cipher) {
		this.cipher = cipher;
		// Holds one block of input that has not been processed yet.
		this.buf = new byte[cipher.getBlockSize()];
	}

	public final void init(boolean forEncryption, CipherParameters params) {
		this.forEncryption = forEncryption;
		// Clears the pending block before re-keying, so no bytes from a previous run carry into
		// the next.
		reset();
		cipher.init(forEncryption, params);
	}

	protected final void reset() {
		// Zeroes the leftover block instead of only resetting the offset.
		for (int i = 0; i < buf.length; i++) {
			buf[i] = 0;
		}
		bufOff = 0;
		cipher.reset();
	}

	public abstract int getOutputSize(int len);

	public abstract int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff);

	public abstract int doFinal(byte[] out, int outOff) throws ArchiveException;
}
