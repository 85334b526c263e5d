package unnamed;

import java.io.IOException;

/**
 * Moves every blob from one store to another while the archive is written:
 * used on a password change to encrypt all blobs with the new key.
 */
public final class BlobCopyHandler implements StoreCallback {
	private Storage from;
	private Storage to;
	private final java.util.Hashtable moved = new java.util.Hashtable();

	public BlobCopyHandler(Storage from, Storage to) {
		this.from = from;
		this.to = to;
	}

	public final boolean process(AttributeSet attribute) throws IOException, ArchiveException, ValidationException {
		BlobAttribute blob = (BlobAttribute) attribute;
		if (blob == null || moved.put(blob, blob) != null) {
			return true;
		}
		byte state = blob.getState();
		if (state == 0) {
			to.write(blob);
		} else if (state == 3) {
			to.delete(blob);
		} else if ((state == 1 || state == 2) && blob.hasBlobId()) {
			// read it completely with the old key before it is rewritten
			if (!blob.hasData()) {
				from.readBytes(blob);
			}
			to.writeIfChanged(blob);
		}
		blob.commit();
		blob.data = null;
		Runtime.getRuntime().gc();
		return true;
	}

	public final String getLabel() {
		return "BlobAttribute";
	}
}
