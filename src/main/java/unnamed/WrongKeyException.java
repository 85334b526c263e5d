package unnamed;

/**
 * An activation key with a wrong checksum.
 */
public final class WrongKeyException extends RuntimeException {
	public WrongKeyException(String msg) {
		super(msg);
	}
}
