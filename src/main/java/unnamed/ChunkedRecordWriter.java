/*
 * Writes a slice of a byte array into a record store as a RecordStoreThread task. In the plain
 * modes, process stores the whole slice once, either over the record at recordId or as a new
 * record. In chunked mode, onOpen sizes the first chunk. After each write, shouldRepeat moves
 * offset and recordId forward and asks for another pass until the data or the free space runs out.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ChunkedRecordWriter extends RecordStoreThread
{
    private byte[] data;
    private int offset;
    private int length;
    /**
     * In chunked mode this is an end position in data, not a count: the bytes left are totalLength
     * minus offset.
     */
    private int totalLength;
    private int bytesWritten;
    private boolean chunked;
    /**
     * Space budget for the whole chunked write, lowered by each chunk; at zero the write stops
     * even with data left, so getBytesWritten can be less than the slice.
     */
    private int remaining;
    private int maxChunk;
    
    public ChunkedRecordWriter(final String s, final String s2, final int n, final Thread thread, final byte[] data) {
        super(s, s2, n, thread);
        this.bytesWritten = 0;
        this.chunked = false;
        this.data = data;
        this.offset = 0;
        this.length = data.length;
    }
    
    public ChunkedRecordWriter(final String s, final String s2, final int n, final Thread thread, final byte[] data, final int offset, final int length) {
        super(s, s2, n, thread);
        this.bytesWritten = 0;
        this.chunked = false;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
    
    /**
     * The last int serves as both the first length and the end position; the boolean is not read,
     * and calling this constructor is what selects chunked mode.
     */
    public ChunkedRecordWriter(final String s, final String s2, final int n, final Thread thread, final byte[] array, final int n2, final int totalLength, final boolean b) {
        this(s, s2, n, thread, array, n2, totalLength);
        this.totalLength = totalLength;
        this.chunked = true;
    }
    
    @Override
    protected final void onOpen() throws RecordStoreException {
        if (this.chunked) {
            // The chunk is limited by the space left in the store and by the buffer limit
            this.remaining = Math.min(RecordStoreUtil.getStoreCapacity(), this.store.getSizeAvailable());
            this.maxChunk = RecordStoreUtil.getBufferLimit();
            // Each chunk is the smallest of bytes left, maxChunk and remaining; offset 0, end
            // 10000, maxChunk 4096 and 50000 free give chunks of 4096, 4096 and 1808.
            this.length = Math.min((this.totalLength - this.offset > this.maxChunk) ? this.maxChunk : (this.totalLength - this.offset), (this.totalLength - this.offset > this.remaining) ? this.remaining : (this.totalLength - this.offset));
        }
    }
    
    @Override
    protected final boolean shouldRepeat() {
        if (!this.chunked) {
            this.bytesWritten = this.length;
            return false;
        }
        // Each further chunk targets the id after the previous one, so chunks land on consecutive
        // ids.
        ++this.recordId;
        this.bytesWritten += this.length;
        this.offset += this.length;
        this.remaining -= this.length;
        if (this.offset >= this.totalLength || this.remaining <= 0) {
            return false;
        }
        this.length = Math.min((this.totalLength - this.offset > this.maxChunk) ? this.maxChunk : (this.totalLength - this.offset), (this.totalLength - this.offset > this.remaining) ? this.remaining : (this.totalLength - this.offset));
        return true;
    }
    
    @Override
    protected final void process(final RecordStore recordStore) throws RecordStoreException {
        if (this.recordId > 0) {
            final int numRecords = recordStore.getNumRecords();
            if (this.recordId > numRecords + 1) {
                // Fill the gap with empty records so the next added record gets the wanted id
                final byte[] array = new byte[0];
                // With 3 records and recordId 7 this adds 3 empty records.
                for (int i = numRecords; i < this.recordId - 1; ++i) {
                    recordStore.addRecord(array, 0, array.length);
                }
            }
            else if (this.recordId <= numRecords) {
                // An id that cannot be set falls through to adding a new record.
                try {
                    recordStore.setRecord(this.recordId, this.data, this.offset, this.length);
                    return;
                }
                catch (InvalidRecordIDException ex) {}
            }
        }
        // The id returned by addRecord replaces recordId, so getRecordId reports where the data
        // went.
        this.recordId = recordStore.addRecord(this.data, this.offset, this.length);
    }
    
    public final int getRecordId() {
        return this.recordId;
    }
    
    public final int getBytesWritten() {
        return this.bytesWritten;
    }
}
