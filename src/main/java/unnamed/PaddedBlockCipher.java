package unnamed;

/**
 * Buffered block cipher with PKCS#7 padding. When decrypting, the last block
 * is kept back until <code>doFinal</code> so its padding can be removed.
 */
public final class PaddedBlockCipher extends BufferedBlockCipher {

	public PaddedBlockCipher(BlockCipher cipher) {
		super(cipher);
	}

	/**
	 * Example with a 16-byte block: 32 bytes give 48 when encrypting (a full padding block) and 32
	 * when decrypting. 20 bytes give 32.
	 */
	public final int getOutputSize(int len) {
		int total = len + bufOff;
		int leftOver = total % buf.length;
		if (leftOver == 0) {
			return forEncryption ? total + buf.length : total;
		}
		return total - leftOver + buf.length;
	}

	public final int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
		int gapLen = buf.length - bufOff;
		int resultLen = 0;
		// The strict '>' keeps a full last block buffered for doFinal.
		if (len > gapLen) {
			System.arraycopy(in, inOff, buf, bufOff, gapLen);
			resultLen += cipher.process(buf, 0, out, outOff);
			bufOff = 0;
			len -= gapLen;
			inOff += gapLen;
			// Stops with up to a full block left, which is buffered below.
			while (len > buf.length) {
				resultLen += cipher.process(in, inOff, out, outOff + resultLen);
				len -= buf.length;
				inOff += buf.length;
			}
		}
		System.arraycopy(in, inOff, buf, bufOff, len);
		bufOff += len;
		return resultLen;
	}

	public final int doFinal(byte[] out, int outOff) throws ArchiveException {
		int blockSize = buf.length;
		int resultLen = 0;
		try {
			if (forEncryption) {
				// A full buffer is encrypted first, and then a whole block of padding follows.
				if (bufOff == blockSize) {
					resultLen = cipher.process(buf, 0, out, outOff);
					bufOff = 0;
				}
				// Each pad byte holds the pad length: 13 of 16 bytes used gives three bytes of 3.
				byte pad = (byte) (blockSize - bufOff);
				while (bufOff < blockSize) {
					buf[bufOff++] = pad;
				}
				return resultLen + cipher.process(buf, 0, out, outOff + resultLen);
			}
			if (bufOff != blockSize) {
				throw new CipherException("last block incomplete in decryption");
			}
			// Decrypted in place, so the padding can be checked before anything is copied out.
			cipher.process(buf, 0, buf, 0);
			int count = buf[blockSize - 1] & 0xff;
			if (count < 1 || count > blockSize) {
				throw new CipherException("pad block corrupted");
			}
			// Every pad byte must equal the count, not just the last one.
			for (int i = blockSize - count; i < blockSize; i++) {
				if (buf[i] != (byte) count) {
					throw new CipherException("pad block corrupted");
				}
			}
			resultLen = blockSize - count;
			System.arraycopy(buf, 0, out, outOff, resultLen);
			return resultLen;
		} finally {
			// Reset on success and on error alike, so the next use starts with an empty buffer.
			reset();
		}
	}
}
