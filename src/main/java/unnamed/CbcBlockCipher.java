package unnamed;

/**
 * Cipher block chaining (CBC) over a block cipher; the IV is a zero block.
 */
public final class CbcBlockCipher implements BlockCipher {
	private BlockCipher engine;
	private byte[] cbcV;
	private byte[] nextV;
	private boolean encrypting;

	public CbcBlockCipher(BlockCipher engine) {
		this.engine = engine;
		this.cbcV = new byte[engine.getBlockSize()];
		this.nextV = new byte[cbcV.length];
	}

	public final void init(boolean encrypt, CipherParameters params) {
		this.encrypting = encrypt;
		reset();
		engine.init(encrypt, params);
	}

	public final int getBlockSize() {
		return cbcV.length;
	}

	/**
	 * Handles one block of getBlockSize bytes. cbcV holds the previous ciphertext block, or the
	 * zero IV after reset.
	 */
	public final int process(byte[] in, int srcOffset, byte[] outputBuffer, int destOffset) {
		int len;
		if (encrypting) {
			for (int i = 0; i < cbcV.length; i++) {
				cbcV[i] ^= in[srcOffset + i];
			}
			len = engine.process(cbcV, 0, outputBuffer, destOffset);
			// The ciphertext just written becomes the chain value for the next block.
			System.arraycopy(outputBuffer, destOffset, cbcV, 0, cbcV.length);
			return len;
		}
		// The ciphertext is saved before processing because the output may overwrite it when in
		// and outputBuffer overlap.
		System.arraycopy(in, srcOffset, nextV, 0, nextV.length);
		len = engine.process(in, srcOffset, outputBuffer, destOffset);
		for (int i = 0; i < cbcV.length; i++) {
			outputBuffer[destOffset + i] ^= cbcV[i];
		}
		// Swapping makes the saved ciphertext the next chain value without allocating.
		byte[] tmp = cbcV;
		cbcV = nextV;
		nextV = tmp;
		return len;
	}

	/** Starts again from the zero IV. */
	public final void reset() {
		for (int i = 0; i < cbcV.length; i++) {
			cbcV[i] = 0;
		}
		engine.reset();
	}
}
