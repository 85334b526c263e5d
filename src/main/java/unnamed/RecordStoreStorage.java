/*
 * Stores blob data in MIDP record stores named by a prefix plus baseOffset plus the blob id,
 * optionally passing bytes through the encryptor on write and the decryptor on read. Record 1 of
 * the first store holds the blob length as bytes and data follows from record 2; overflow
 * continues in stores whose names add "_1_" and a counter, starting at record 1. write takes a new
 * id from the NumberSource, while writeIfChanged and writeStream reuse the blob's current id;
 * readBytes, openStream and size each begin by reading the length record.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RecordStoreStorage implements Storage {

	private String namePrefix = null;
	private int baseOffset;
	private NumberSource idSource;
	private SymmetricEncryptor encryptor = null;

	private SymmetricDecryptor decryptor = null;

	public RecordStoreStorage(String namePrefix, int baseOffset, NumberSource idSource, SymmetricEncryptor encryptor, SymmetricDecryptor decryptor) {
		this.namePrefix = namePrefix;
		this.baseOffset = baseOffset;
		this.idSource = idSource;
		this.encryptor = encryptor;
		this.decryptor = decryptor;
	}

	/**
	 * Blob ids are relative; adding baseOffset gives the number used in the store name, e.g.
	 * offset 100 and blob id 5 give 105.
	 */
	private int computeOffset(BlobAttribute binaryAttribute) {
		return baseOffset + binaryAttribute.getBlobId();
	}

	/**
	 * A prefix "blob" with 105 gives the store name "blob105".
	 */
	private String recordName(int recordId) {
		return new StringBuffer(String.valueOf(namePrefix)).append(recordId).toString();
	}

	/**
	 * Returns recordId unchanged, and null data writes nothing. When the first store takes fewer
	 * bytes than given, the rest goes to a store whose name adds "_1".
	 */
	private int storeBytes(int recordId, byte[] byteArray) throws ValidationException {
		String recordName = recordName(recordId);
		
		if (byteArray != null) {
			int size = RecordStoreAccess.writeFirstRecord(recordName, 1, byteArray);
			if (size < byteArray.length) {
				RecordStoreAccess.writeRecord(new StringBuffer(String.valueOf(recordName)).append("_").append(1).toString(), byteArray, byteArray.length - size);
			}
		}

		return recordId;
	}

	public final void write(BlobAttribute binaryAttribute) throws ArchiveException, ValidationException {
		binaryAttribute.setBlobId(idSource.nextNumber());

		int index = computeOffset(binaryAttribute);
		byte[] byteArray;

		if (encryptor == null) {
			byteArray = binaryAttribute.getData();
		} else {
			byteArray = encryptor.transformBytes(binaryAttribute.getData());
		}

		index = storeBytes(index, byteArray);
		// storeBytes returns the offset it was given, so subtracting baseOffset restores the new
		// relative id before the attribute is marked with storage flag 2.
		binaryAttribute.setBlobId(index - baseOffset);
		binaryAttribute.setStorageFlag((byte) 2);
	}

	public final InputStream openStream(BlobAttribute binaryAttribute) {
		int index = computeOffset(binaryAttribute);
		RecordStoreInputStream streamWrapper = new RecordStoreInputStream(this, recordName(index), RecordStoreUtil.bytesToInt(RecordStoreAccess.readRecordBytes(recordName(index), 1)));
		
		if (decryptor != null) {
			return decryptor.wrapStream(streamWrapper);
		}
		
		return streamWrapper;
	}

	public final void readBytes(BlobAttribute binaryAttribute) throws ArchiveException {
		int index = computeOffset(binaryAttribute);
		String recordName = recordName(index);
		
		byte[] byteArray = RecordStoreAccess.readRecordBytes(recordName, 1);
		int size = RecordStoreUtil.bytesToInt(byteArray);
		
		byteArray = new byte[size];
		int bytesCopied = 0;
		// the first store keeps the length in record 1, so its data starts at record 2
		int firstRecordId = 2;
		
		// The first store's data starts at record 2 and later stores' at record 1; each pass
		// appends what readInto copies, e.g. a 10000-byte blob with 6000 bytes in the first store
		// reads the other 4000 from the "_1_0" store.
		for (int storeIndex = 0; bytesCopied < size; storeIndex++) {
			bytesCopied += RecordStoreAccess.readInto(recordName, firstRecordId, byteArray, bytesCopied, size);
			firstRecordId = 1;
			recordName = new StringBuffer(String.valueOf(recordName(index))).append("_").append(1).append("_").append(storeIndex).toString();
		}

		if (decryptor != null) {
			byteArray = decryptor.transformBytes(byteArray);
		}

		binaryAttribute.setData(byteArray);
	}

	public final int size(BlobAttribute binaryAttribute) {
		return RecordStoreUtil.bytesToInt(RecordStoreAccess.readRecordBytes(recordName(computeOffset(binaryAttribute)), 1));
	}

	public final void writeIfChanged(BlobAttribute blobAttribute) throws ArchiveException, ValidationException {
		byte[] data = null;
		int blobId = computeOffset(blobAttribute);
		
		if (encryptor == null) {
			data = blobAttribute.getData();
		} else {
			data = encryptor.transformBytes(blobAttribute.getData());
		}

		int newId = storeBytes(blobId, data);
		
		if (newId != blobId) {
			blobAttribute.setBlobId(newId - baseOffset);
			blobAttribute.setStorageFlag((byte) 2);
		}
	}

	public final void delete(BlobAttribute binaryAttribute) throws ValidationException {
		RecordStoreAccess.delete(namePrefix, computeOffset(binaryAttribute));
	}

	public final void deleteAll() {
		String[] recordStores = RecordStore.listRecordStores();
		// listRecordStores returns null when the MIDlet suite owns no stores.
		if (recordStores == null) {
			return;
		}
		int i;
		for (i = 0; i < recordStores.length; i++) {
			// Only stores whose names start with the prefix are removed; failures are ignored so
			// the remaining stores are still tried.
			if (recordStores[i].indexOf(namePrefix) == 0) {
				try {
					RecordStore.deleteRecordStore(recordStores[i]);
				} catch (RecordStoreNotFoundException rex) {
				} catch (RecordStoreException rex) {
				}
			}
		}
	}

	public final void writeStream(BlobAttribute binaryAttribute, 
			InputStream inStream) throws IOException, ValidationException {
		int blobId = computeOffset(binaryAttribute);
		if (encryptor != null) {
			inStream = encryptor.wrapStream(inStream);
		}
		
		String recordName = recordName(blobId);
		// The length stays 0 until the stream ends, so size reports 0 for a write still in
		// progress.
		RecordStoreAccess.writeRecord(recordName, 1, RecordStoreUtil.intToBytes(0));
		
		int bufferSize = RecordStoreUtil.getBufferLimit();
		byte[] buffer = new byte[bufferSize];
		int totalWritten = 0;
		
		// Byte budget for the first store; each chunk subtracts its length, and at zero or below
		// output moves to the next overflow store.
		int spaceLeft = RecordStoreUtil.querySize(namePrefix, true, true);
		int storeIndex = 0;
		int recordId = 2;
		
		while (true) {
			int read = inStream.read(buffer, 0, RecordStoreUtil.getBufferLimit());
			if (read <= 0) {
				break;
			}

			ChunkedRecordWriter task = new ChunkedRecordWriter("wR", recordName, recordId, 
					Thread.currentThread(), buffer, 0, read);
			
			RecordStoreAccess.submit(task);
			spaceLeft -= read;
			
			// continue in the next record store once the current one is full
			if (spaceLeft <= 0) {
				recordName = new StringBuffer(String.valueOf(recordName(blobId))).
						append("_1_").append(storeIndex++).toString();
				spaceLeft = RecordStoreUtil.getStoreCapacity();
				// Set to 0 so the increment below makes the new store start at record 1, as
				// readBytes expects.
				recordId = 0;
			}

			totalWritten += read;
			recordId++;
		}

		// Replaces the placeholder with the real byte count, e.g. chunks of 512, 512 and 100 give
		// 1124.
		RecordStoreAccess.writeRecord(recordName(blobId), 1, RecordStoreUtil.intToBytes(totalWritten));
	}

	public RecordStoreStorage() {
	}
}
