package unnamed;

/**
 * Thrown when encrypted data cannot be decrypted (bad length or padding).
 */
public final class CipherException extends ArchiveException {
	public CipherException(String message) {
		super(message);
	}
}
