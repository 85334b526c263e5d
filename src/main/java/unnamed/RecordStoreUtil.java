package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Limits of the record stores and helpers to handle them.
 */
public final class RecordStoreUtil {
	/** The largest record (or chunk of a record) written. */
	private static final int BUFFER_LIMIT = 0x2000;
	/** The most bytes one record store is given; more goes to further stores. */
	private static final int STORE_CAPACITY = 0x10000;

	public static int getBufferLimit() {
		return BUFFER_LIMIT;
	}

	public static int getStoreCapacity() {
		return STORE_CAPACITY;
	}

	/** Reads a big-endian int from the first four bytes. */
	public static int bytesToInt(byte[] b) {
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	/**
	 * Space that can be written to a store: what the store has available,
	 * at most the store capacity when <code>capped</code>.
	 */
	public static int querySize(String storeName, boolean create, boolean capped) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, create);
			int available = store.getSizeAvailable();
			return capped ? Math.min(STORE_CAPACITY, available) : available;
		} catch (Exception ex) {
			return 0;
		} finally {
			closeStore(store);
		}
	}

	/** Closes the store until it reports it is no longer open. */
	public static void closeStore(RecordStore store) {
		if (store == null) {
			return;
		}
		try {
			while (true) {
				store.closeRecordStore();
			}
		} catch (Exception ex) {
			// closed
		}
	}
}
