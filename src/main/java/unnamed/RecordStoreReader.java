package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads a record from a RecordStore.
 */
public final class RecordStoreReader extends RecordStoreThread {
	/**
	 * Contains the data read from the recordset.
	 */
	private byte[] data;

	/**
	 * Offset of the data.
	 */
	private int offset;

	/**
	 * Whether we are in buffered mode or not.
	 */
	private boolean bufferMode;

	/**
	 * Total length read from record stores.
	 */
	private int totalLength;

	/**
	 * Maximum length to read in the case of continuous data in a single buffer
	 * spread over multiple records. By default, this is disabled (value -1)
	 */
	private int maxLength = -1;

	/**
	 * Maximum number of records in the recordstore.
	 */
	private int maxRecords = -1;

	/**
	 * Length of the most recently read record.
	 */
	private int recordLength;

	/**
	 * Construct a record store thread for reading.
	 */
	public RecordStoreReader(String threadName, String storeName, int recordId,
			Thread caller) {
		super(threadName, storeName, recordId, caller);
		// Without a buffer, process allocates a fresh array per record.
		bufferMode = false;
	}

	/**
	 * Construct a record store thread which reads the data into the given
	 * buffer at the given offset.
	 */
	public RecordStoreReader(String threadName, String storeName, int recordId,
			byte[] buf, int bufOffset, Thread caller) {
		super(threadName, storeName, recordId, caller);
		bufferMode = true;
		this.data = buf;
		this.offset = bufOffset;
	}

	/**
	 * Construct a record store thread which reads the data into the given
	 * buffer at the given offset. Enables reading of multiple records.
	 */
	public RecordStoreReader(String threadName, String storeName, int recordId,
			byte[] buf, int bufOffset, int bufMaxLength, Thread caller) {
		this(threadName, storeName, recordId, buf, bufOffset, caller);
		// Any value other than -1 switches on multi-record reading into buf.
		maxLength = bufMaxLength;
	}

	/**
	 * Returns the data read from the record store, or the given buffer in
	 * buffer mode.
	 */
	public final byte[] getData() {
		return data;
	}

	/**
	 * Gets the number of records when in multiple-read mode, so the run methods
	 * can loop over the number of records.
	 */
	protected final void onOpen() throws RecordStoreException {
		if (maxLength != -1) {
			// The record count is only needed to bound multi-record reading.
			maxRecords = store.getNumRecords();
		}
	}

	/**
	 * Returns whether another record is to be read. This is only the case in
	 * multiple-read mode while the maximum length and the number of records
	 * are not reached.
	 * 
	 * @return true when another record should be read
	 */
	protected final boolean shouldRepeat() {
		if (maxLength == -1) {
			// A single read reports just the length of the record it read.
			totalLength = recordLength;
			return false;
		} else {
			// Ids are taken as consecutive, so the record count bounds the last id. Example:
			// maxLength 100 and 40-byte records end after the third record, with offset and
			// totalLength at 120.
			recordId++;
			totalLength += recordLength;
			offset += recordLength;
			// Check also there is still records to be read
			return offset < maxLength && recordId <= maxRecords;
		}
	}

	/**
	 * Reads a record from the store.
	 * 
	 * @param store
	 *            the RecordStore to read from (will have been opened)
	 * @throws InvalidRecordIDException
	 *             when the record is not found
	 */
	protected final void process(RecordStore store) throws RecordStoreException {
		try {
			if (bufferMode) {
				recordLength = store.getRecord(recordId, data, offset);
			} else {
				// getRecord returns null for a record with no data; its length then counts as
				// zero.
				data = store.getRecord(recordId);
				if (data != null) {
					recordLength = data.length;
				} else {
					recordLength = 0;
				}
			}
		} catch (InvalidRecordIDException ri) {
			// The exception is rethrown with the store name and record id in its message.
			throw new InvalidRecordIDException(
					"record not found storeName= " + recordStoreName
							+ " recordid=" + recordId);
		}
	}

	/**
	 * Gets the total length read from record stores.
	 * 
	 * @return length read
	 */
	public final int getTotalLength() {
		return totalLength;
	}
}
