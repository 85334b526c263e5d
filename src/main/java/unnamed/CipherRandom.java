package unnamed;

import java.util.Random;

/**
 * A random number generator that draws its bytes from a KeyStream.
 * 
 *
 */
public final class CipherRandom extends Random {

	static {
		new CipherRandom(new CounterStream(new Sha1Digest()));
	}
	
	private KeyStream cipher;

	public CipherRandom() {
		super(0);
		cipher = new CounterStream(new Sha1Digest());
		setSeed(System.currentTimeMillis());		
	}
	
	private CipherRandom(KeyStream source) {
		super(0);
		this.cipher = source;
	}
	
	public final void fillBytes(byte[] bytes) {
		cipher.fillBytes(bytes);
	}
	
	public final void setSeed(long l) {
		if(l == 0) {
			return;
		}
		cipher.reseed(l);
	}
	
	public final int nextInt() {
		byte[] bytes = new byte[4];
		fillBytes(bytes);
		int result = 0;
		for(int i = 0; i < 4; i++) {
			result <<= 8;
			result += (bytes[i] & 0xff);
		}
		return result;
	}
	
	protected final int next(int bitCount) {
		int byteCount = (bitCount + 7) / 8;
		byte[] bytes = new byte[byteCount];
		fillBytes(bytes);
		int result = 0;
		for(int i = 0; i < byteCount; i++) {
			result <<= 8;
			result += (bytes[i] & 0xff);
		}
		// Keep only the requested bits
		if(bitCount >= 32) {
			return result;
		}
		return result & ((1 << bitCount) - 1);
	}

}
