package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RecordStoreStorage implements Storage {

	private String namePrefix = null;
	private int baseOffset;
	private NumberSource dataVersionResolver;
	private TransformAdapter encryptor = null;

	private StreamCipherAdapter streamProcessor = null;

	public RecordStoreStorage(String namePrefix, int baseOffset, NumberSource dataVersionResolver, TransformAdapter encryptor, StreamCipherAdapter streamProcessor) {
		this.namePrefix = namePrefix;
		this.baseOffset = baseOffset;
		this.dataVersionResolver = dataVersionResolver;
		this.encryptor = encryptor;
		this.streamProcessor = streamProcessor;
	}

	private int computeOffset(BlobAttribute binaryAttribute) {
		return baseOffset + binaryAttribute.getBlobId();
	}

	private String recordName(int recordId) {
		return new StringBuffer(String.valueOf(namePrefix)).append(recordId).toString();
	}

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
		binaryAttribute.setBlobId(dataVersionResolver.nextNumber());

		int index = computeOffset(binaryAttribute);
		byte[] byteArray;

		if (encryptor == null) {
			byteArray = binaryAttribute.getData();
		} else {
			byteArray = encryptor.transformBytes(binaryAttribute.getData());
		}

		index = storeBytes(index, byteArray);
		binaryAttribute.setBlobId(index - baseOffset);
		binaryAttribute.setStorageFlag((byte) 2);
	}

	public final InputStream openStream(BlobAttribute binaryAttribute) {
		int index = computeOffset(binaryAttribute);
		RecordStoreInputStream streamWrapper = new RecordStoreInputStream(this, recordName(index), RecordStoreUtil.bytesToInt(RecordStoreAccess.readRecordBytes(recordName(index), 1)));
		
		if (streamProcessor != null) {
			InputStream proxy = streamProcessor.wrapStream(streamWrapper);
			return proxy;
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
		int recordIndex = 2;
		
		for (int recordId = 0; bytesCopied < size; recordId++) {
			bytesCopied += RecordStoreAccess.readInto(recordName, recordIndex, byteArray, bytesCopied, size);
			recordIndex = 1;
			recordName = new StringBuffer(String.valueOf(recordName(index))).append("_").append(1).append("_").append(recordId).toString();
		}

		if (streamProcessor != null) {
			byteArray = streamProcessor.transformBytes(byteArray);
		}

		binaryAttribute.setData(byteArray);
	}

	public final int size(BlobAttribute binaryAttribute) {
		return RecordStoreUtil.bytesToInt(RecordStoreAccess.readRecordBytes(recordName(computeOffset(binaryAttribute)), 1));
	}

	public final void writeIfChanged(BlobAttribute blobAttribute) throws ArchiveException, ValidationException {
		byte[] data = (byte[]) null;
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
		if (recordStores == null) {
			return;
		}
		int i;
		for (i = 0; i < recordStores.length; i++) {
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
		InputStream effectiveStream;
		
		if (encryptor == null) {
			effectiveStream = inStream;
		} else {
			effectiveStream = encryptor.wrapStream(inStream);
		}

		inStream = effectiveStream;
		
		String recordName = recordName(blobId);
		RecordStoreAccess.writeRecord(recordName, 1, RecordStoreUtil.intToBytes(0));
		
		int bufferSize = RecordStoreUtil.getBufferLimit();
		byte[] buffer = new byte[bufferSize];
		int totalWritten = 0;
		
		int recordSize = RecordStoreUtil.querySize(namePrefix, true, true);
		int streamRecordIndex = 0;
		int readLen = 2;
		
		while (true) {
			int read = inStream.read(buffer, 0, RecordStoreUtil.getBufferLimit());
			if (read <= 0) {
				break;
			}

			ChunkedRecordWriter task = new ChunkedRecordWriter("wR", recordName, readLen, 
					Thread.currentThread(), buffer, 0, read);
			
			RecordStoreAccess.submit(task);
			recordSize -= read;
			
			// continue in the next record store once the current one is full
			if (recordSize <= 0) {
				recordName = new StringBuffer(String.valueOf(recordName(blobId))).
						append("_1_").append(streamRecordIndex++).toString();
				recordSize = RecordStoreUtil.getStoreCapacity();
				readLen = 0;
			}

			totalWritten += read;
			readLen++;
		}

		RecordStoreAccess.writeRecord(recordName(blobId), 1, RecordStoreUtil.intToBytes(totalWritten));
	}

	public RecordStoreStorage() {
	}
}
