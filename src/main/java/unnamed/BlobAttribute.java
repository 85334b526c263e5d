package unnamed;

import java.io.IOException;

/**
 * Binary data (a picture) of an item. Once saved it is held in a record
 * store under its blob id (storage flag 2) and is kept in memory only while
 * it is used.
 */
public final class BlobAttribute extends EntityStateMachine {
	public byte[] data;
	private int blobId;
	private byte storageFlag;
	private int length;

	public final byte[] getData() {
		return data;
	}

	/** Sets the data; this does not mark the blob as changed. */
	public final void setData(byte[] data) {
		this.data = data;
		if (data != null) {
			this.length = data.length;
		}
	}

	public final boolean hasData() {
		return data != null;
	}

	public final int getDataLength() {
		return data == null ? 0 : data.length;
	}

	/** The length of the data last set or stored. */
	public final int getLength() {
		return length;
	}

	public final boolean hasBlobId() {
		return storageFlag == 2;
	}

	public final int getBlobId() {
		return blobId;
	}

	public final void setBlobId(int blobId) {
		this.blobId = blobId;
	}

	public final void setStorageFlag(byte flag) {
		this.storageFlag = flag;
	}

	/** The data is a copy of what is stored; it is kept until released. */
	public final void discardData() {
	}

	/** When not selected any more, drops data that is held unchanged in the store. */
	public final void release(boolean selected) {
		if (!selected && hasBlobId() && !isDirty()) {
			data = null;
		}
	}

	public void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(reader);
		blobId = reader.readInt("blobId");
		storageFlag = reader.readByte("storage");
		length = reader.readInt("length");
		data = reader.readBytes();
	}

	public void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
		super.writeFields(writer);
		writer.writeInt("blobId", blobId);
		writer.writeByte("storage", storageFlag);
		writer.writeInt("length", length);
		writer.writeBytes("data", hasBlobId() ? null : data);
	}

	public Object clone() throws CloneException {
		BlobAttribute copy = (BlobAttribute) super.clone();
		copy.data = data;
		copy.blobId = blobId;
		copy.storageFlag = storageFlag;
		copy.length = length;
		return copy;
	}

	public String getTypeName() {
		return "BlobAttribute";
	}
}
