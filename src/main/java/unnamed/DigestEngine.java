package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The 16-byte password digest (MD5), done by the platform's MessageDigest.
 */
public final class DigestEngine {
	private MessageDigest digest;

	public DigestEngine() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public final void reset() {
		digest.reset();
	}

	public final void update(byte[] in, int off, int len) {
		digest.update(in, off, len);
	}

	/** Writes the 16-byte digest to <code>out</code> and resets. */
	public final int doFinal(byte[] out, int off) {
		byte[] result = digest.digest();
		System.arraycopy(result, 0, out, off, result.length);
		return result.length;
	}
}
