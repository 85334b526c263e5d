/*
 * A Random whose bits all come from a SHA-1 based DigestRandomGenerator: next, nextInt and
 * fillBytes draw bytes from it, and setSeed reseeds it.
 */
package unnamed;

import java.util.Random;

/**
 * A random number generator that draws its bytes from a RandomGenerator.
 * 
 *
 */
public final class DigestRandom extends Random {

	static {
		new DigestRandom(new DigestRandomGenerator(new Sha1Digest()));
	}
	
	private RandomGenerator generator;

	public DigestRandom() {
		// Random's seeding constructor can call the overridden setSeed before generator is
		// assigned; seed 0 makes setSeed return early there, and the clock seed is applied
		// afterwards.
		super(0);
		generator = new DigestRandomGenerator(new Sha1Digest());
		setSeed(System.currentTimeMillis());		
	}
	
	private DigestRandom(RandomGenerator source) {
		super(0);
		this.generator = source;
	}
	
	public final void fillBytes(byte[] bytes) {
		generator.fillBytes(bytes);
	}
	
	public final void setSeed(long l) {
		if(l == 0) {
			return;
		}
		generator.reseed(l);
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
		// Whole bytes are drawn and the extra bits masked off: bitCount 12 reads 2 bytes (16 bits)
		// and keeps the low 12 through 0xFFF.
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
