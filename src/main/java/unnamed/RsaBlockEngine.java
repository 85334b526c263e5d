package unnamed;

import java.math.BigInteger;

/**
 * The RSA core: one block is turned into a number, raised to the key's
 * exponent modulo its modulus, and turned back into bytes.
 */
final class RsaBlockEngine {
	private RsaKey key;
	private boolean forEncryption;

	final void init(boolean forEncryption, CipherParameters param) {
		this.key = (RsaKey) param;
		this.forEncryption = forEncryption;
	}

	final int getInputBlockSize() {
		// Modulus length in bytes, rounded up: a 1024-bit modulus gives 128, and encryption takes
		// at most 127 bytes so the value stays below the modulus.
		int size = (key.getModulus().bitLength() + 7) / 8;
		return forEncryption ? size - 1 : size;
	}

	final int getOutputBlockSize() {
		int size = (key.getModulus().bitLength() + 7) / 8;
		return forEncryption ? size : size - 1;
	}

	final BigInteger convertInput(byte[] in, int inOff, int inLen) {
		// Encryption accepts one byte more than its block size; the value is still checked against
		// the modulus below.
		if (inLen > getInputBlockSize() + 1 || (inLen == getInputBlockSize() + 1 && !forEncryption)) {
			throw new IllegalArgumentException("input too large for RSA cipher.");
		}
		byte[] block = new byte[inLen];
		System.arraycopy(in, inOff, block, 0, inLen);
		BigInteger res = new BigInteger(1, block);
		// The value must be below the modulus, or modPow would reduce it.
		if (res.compareTo(key.getModulus()) >= 0) {
			throw new IllegalArgumentException("input too large for RSA cipher.");
		}
		return res;
	}

	final BigInteger processBlock(BigInteger input) {
		return input.modPow(key.getExponent(), key.getModulus());
	}

	final byte[] convertOutput(BigInteger result) {
		byte[] output = result.toByteArray();
		byte[] tmp;
		// toByteArray adds a leading zero sign byte when the top bit is set. It is always dropped
		// on decryption, and on encryption only when it makes the output too long.
		if (output[0] == 0 && (!forEncryption || output.length > getOutputBlockSize())) {
			tmp = new byte[output.length - 1];
			System.arraycopy(output, 1, tmp, 0, tmp.length);
			return tmp;
		}
		// Encrypted output is left-padded with zeros to the full length, e.g. 126 bytes become 128
		// for a 1024-bit modulus.
		if (forEncryption && output.length < getOutputBlockSize()) {
			tmp = new byte[getOutputBlockSize()];
			System.arraycopy(output, 0, tmp, tmp.length - output.length, output.length);
			return tmp;
		}
		return output;
	}
}
