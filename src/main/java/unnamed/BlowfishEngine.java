package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The block cipher: Blowfish (8-byte blocks), done by the platform's javax.crypto.
 * Keys longer than Blowfish's 56 bytes are folded into 56 bytes.
 */
public final class BlowfishEngine implements BlockCipher {
	private Cipher cipher;

	public final void init(boolean encrypt, CipherParameters params) {
		byte[] key = ((KeyParameter) params).getBytes();
		// Folds a longer key by XOR: byte i goes to position i mod 56. For example, bytes 56 to 59
		// of a 60-byte key are XORed into positions 0 to 3.
		if (key.length > 56) {
			byte[] folded = new byte[56];
			for (int i = 0; i < key.length; i++) {
				folded[i % 56] ^= key[i];
			}
			key = folded;
		}
		try {
			if (cipher == null) {
				// ECB with no padding handles one block per call; the wrapping classes supply
				// chaining and padding.
				cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			}
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "Blowfish"));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	public final int getBlockSize() {
		return 8;
	}

	public final int process(byte[] in, int srcOffset, byte[] outputBuffer, int destOffset) {
		try {
			// Always processes exactly one 8-byte block starting at srcOffset.
			return cipher.update(in, srcOffset, 8, outputBuffer, destOffset);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public final void reset() {
	}
}
