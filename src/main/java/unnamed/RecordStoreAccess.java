package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads and writes records by running the record store tasks and turning
 * their errors into <code>ValidationException</code>.
 * <p>
 * An object written with writeInline/writeBuffered/writeOversized starts at
 * its record with its length (4 bytes, big-endian); an inline record holds
 * the data right after it, otherwise the data follows in the next records
 * and, once the store is full, in the stores <code>&lt;store&gt;_1_0</code>,
 * <code>_1_1</code>, ... from record 1.
 */
public final class RecordStoreAccess {

	/**
	 * Runs the task on the calling thread; an error it recorded becomes a ValidationException
	 * carrying only its message.
	 */
	public static void submit(RecordStoreThread task) throws ValidationException {
		task.run();
		if (task.getError() != null) {
			throw new ValidationException(task.getError().getMessage());
		}
	}

	public static byte[] readRecord(String store, int id) throws ValidationException {
		RecordStoreReader reader = new RecordStoreReader("rR", store, id, Thread.currentThread());
		submit(reader);
		return reader.getData();
	}

	/** Reads the record into the buffer and returns its length. */
	public static int readRecord(String store, int id, byte[] buf, int off) throws RecordStoreException, ValidationException {
		RecordStoreReader reader = new RecordStoreReader("rR", store, id, buf, off, Thread.currentThread());
		submit(reader);
		return reader.getTotalLength();
	}

	public static byte[] readRecordBytes(String store, int id) {
		try {
			return readRecord(store, id);
		} catch (ValidationException ex) {
			// Throws the ValidationException unchanged without declaring it.
			throw rethrow(ex);
		}
	}

	/**
	 * Reads the records from <code>firstId</code> on into the buffer until it
	 * is filled up to <code>end</code> or the store has no more records.
	 */
	public static int readInto(String store, int firstId, byte[] buf, int off, int end) {
		RecordStoreReader reader = new RecordStoreReader("rR", store, firstId, buf, off, end, Thread.currentThread());
		try {
			submit(reader);
		} catch (ValidationException ex) {
			throw rethrow(ex);
		}
		return reader.getTotalLength();
	}

	/** The number of records in the store. */
	public static int size(String store) {
		RecordStore recordStore = null;
		try {
			// Opening with true creates a missing store, so an absent store counts 0 records.
			recordStore = RecordStore.openRecordStore(store, true);
			return recordStore.getNumRecords();
		} catch (RecordStoreException ex) {
			throw rethrow(ex);
		} finally {
			RecordStoreUtil.closeStore(recordStore);
		}
	}

	/** Checks that the record exists (it deletes nothing): throws if it is missing. */
	public static void requireRecord(String store, int id) throws ValidationException {
		RecordStore recordStore = null;
		try {
			// With false, a missing store throws instead of being created; getRecordSize throws
			// for a missing record.
			recordStore = RecordStore.openRecordStore(store, false);
			recordStore.getRecordSize(id);
		} catch (RecordStoreException ex) {
			throw new ValidationException(ex.getMessage());
		} finally {
			RecordStoreUtil.closeStore(recordStore);
		}
	}

	/** Deletes the store <code>prefix+n</code> and the stores it continues in. */
	public static void delete(String prefix, int n) throws ValidationException {
		String name = new StringBuffer(String.valueOf(prefix)).append(n).toString();
		// Listed before the delete; continuation stores are named <name>_1_<k>, e.g. name
		// "sejfik1" covers "sejfik1_1_0" but not "sejfik12_1_0".
		String[] stores = RecordStore.listRecordStores();
		try {
			// If the main store does not exist, this throws and no continuation store is deleted.
			RecordStore.deleteRecordStore(name);
			for (int i = 0; stores != null && i < stores.length; i++) {
				if (stores[i].startsWith(name + "_1_")) {
					RecordStore.deleteRecordStore(stores[i]);
				}
			}
		} catch (RecordStoreException ex) {
			throw new ValidationException(ex.getMessage());
		}
	}

	/** Sets record <code>id</code> (adding it and any missing records before it). */
	public static void writeRecord(String store, int id, byte[] data) throws ValidationException {
		submit(new ChunkedRecordWriter("wR", store, id, Thread.currentThread(), data));
	}

	/**
	 * Writes the length of the data to record <code>id</code> and the data in
	 * chunks to the next records, as far as the store takes it.
	 * @return the number of data bytes written
	 */
	public static int writeFirstRecord(String store, int id, byte[] data) throws ValidationException {
		// Record id holds only the 4-byte length; the data starts at id + 1.
		writeRecord(store, id, RecordStoreUtil.intToBytes(data.length));
		if (data.length == 0) {
			return 0;
		}
		ChunkedRecordWriter writer = new ChunkedRecordWriter("wR", store, id + 1, Thread.currentThread(), data, 0, data.length, true);
		submit(writer);
		// This may be less than data.length once the store is full; the caller continues in other
		// stores.
		return writer.getBytesWritten();
	}

	/**
	 * Writes the last <code>remaining</code> bytes of the data to the stores
	 * <code>base_0</code>, <code>base_1</code>, ... from record 1.
	 */
	public static void writeRecord(String base, byte[] data, int remaining) throws ValidationException {
		// Each pass starts at the first unwritten byte, e.g. 1000 bytes with 600 written start at
		// 600. A store that takes nothing raises an error, so the loop always ends.
		for (int k = 0; remaining > 0; k++) {
			ChunkedRecordWriter writer = new ChunkedRecordWriter("wR", new StringBuffer(String.valueOf(base)).append("_").append(k).toString(), 1, Thread.currentThread(), data, data.length - remaining, data.length, true);
			submit(writer);
			if (writer.getBytesWritten() <= 0) {
				throw new ValidationException("record store full");
			}
			remaining -= writer.getBytesWritten();
		}
	}

	public static void writeInline(String store, int id, byte[] data) throws ValidationException {
		// Layout: 4-byte length, then the data, all in record id.
		byte[] record = new byte[data.length + 4];
		System.arraycopy(RecordStoreUtil.intToBytes(data.length), 0, record, 0, 4);
		System.arraycopy(data, 0, record, 4, data.length);
		writeRecord(store, id, record);
	}

	public static void writeBuffered(String store, int id, byte[] data) throws ValidationException {
		int written = writeFirstRecord(store, id, data);
		if (written < data.length) {
			// The rest goes to store_1_0, store_1_1, ..., the names readBytes and delete look for.
			writeRecord(new StringBuffer(String.valueOf(store)).append("_1").toString(), data, data.length - written);
		}
	}

	public static void writeOversized(String store, int id, byte[] data) throws ValidationException {
		writeBuffered(store, id, data);
	}

	/** Reads back an object written by writeInline/Buffered/Oversized; null if there is none. */
	public static byte[] readBytes(String store, int id) {
		byte[] record;
		try {
			record = readRecord(store, id);
		} catch (ValidationException ex) {
			return null;
		}
		// A missing, unreadable or too short record gives null, not an exception.
		if (record == null || record.length < 4) {
			return null;
		}
		byte[] data = new byte[RecordStoreUtil.bytesToInt(record)];
		// A record longer than 4 bytes holds the data inline. One of exactly 4 bytes means the
		// data follows in later records, and length 0 returns an empty array.
		if (record.length > 4) {
			System.arraycopy(record, 4, data, 0, data.length);
			return data;
		}
		String name = store;
		int read = 0;
		// The first pass reads the store itself from id + 1, later passes read store_1_0,
		// store_1_1, ... from record 1.
		for (int k = 0; read < data.length; k++) {
			read += readInto(name, k == 0 ? id + 1 : 1, data, read, data.length);
			name = new StringBuffer(String.valueOf(store)).append("_1_").append(k).toString();
		}
		return data;
	}

	/**
	 * Erased generics let any throwable, checked ones too, be thrown undeclared; the return type
	 * only lets callers write "throw rethrow(ex)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
