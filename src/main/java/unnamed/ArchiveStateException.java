package unnamed;

/**
 * The stored archive may not be opened: it has expired or is a backup.
 */
public final class ArchiveStateException extends RuntimeException {
	public ArchiveStateException(String msg) {
		super(msg);
	}
}
