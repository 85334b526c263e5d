/*
 * Streams up to totalLength bytes kept as records in record stores, starting at record 2 of the
 * store named baseName. Each read that empties the buffer loads the next record into it. When the
 * record id passes the current store's size and bytes remain, another store with a suffixed name
 * is opened from record 1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStoreException;

final class RecordStoreInputStream extends InputStream {

    private final String baseName;
    private final int totalLength;
    private byte[] buffer;
    private int bufferPos;
    private int bufferLen;
    private int nextRecordId;
    private int totalRead;
    private String currentName;
    private int currentSize;
    private int suffixIndex;

    RecordStoreInputStream(RecordStoreStorage storage, String baseName, int totalLength) {
        this.baseName = baseName;
        this.totalLength = totalLength;
        buffer = new byte[RecordStoreUtil.getBufferLimit()];
        bufferPos = 0;
        bufferLen = 0;
        // Reading from the base store starts at record id 2.
        nextRecordId = 2;
        totalRead = 0;
        currentName = baseName;
        currentSize = RecordStoreAccess.size(currentName);
        suffixIndex = 0;
    }

    public final int read() throws IOException {
        if (bufferPos >= bufferLen) {
            // totalLength bounds the stream: once that many bytes have been loaded, read reports
            // end of stream even if more records exist.
            if (totalRead >= totalLength) {
                return -1;
            }
            try {
                bufferLen = RecordStoreAccess.readRecord(currentName, nextRecordId++, buffer, 0);
            } catch (RecordStoreException e) {
                throw new IOException(e.getMessage());
            } catch (ValidationException e) {
                throw new IOException(e.getMessage());
            }
            // An empty record also ends the stream.
            if (bufferLen == 0) {
                return -1;
            }
            totalRead += bufferLen;
            // Continue with the next chained store once this one is exhausted
            if (nextRecordId > currentSize && totalRead < totalLength) {
                // For example, a baseName of data gives data_1_0, then data_1_1 on the next
                // switch.
                currentName = new StringBuffer(String.valueOf(baseName)).append("_").append(1).append("_").append(suffixIndex++).toString();
                try {
                    currentSize = RecordStoreAccess.size(currentName);
                } catch (Exception e) {
                    nextRecordId = 0;
                }
                nextRecordId = 1;
            }
            bufferPos = 0;
        }
        return buffer[bufferPos++] & 0xFF;
    }
}
