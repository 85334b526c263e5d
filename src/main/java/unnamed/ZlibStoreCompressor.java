package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class ZlibStoreCompressor {
    public static byte[] compressStored(final byte[] data) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length + 6 + data.length / 32000 * 5);
        final DataOutputStream dataOutputStream;
        // zlib stream header (CMF, FLG)
        (dataOutputStream = new DataOutputStream(byteArrayOutputStream)).writeByte(8);
        dataOutputStream.writeByte(29);
        int offset;
        for (offset = 0; data.length - offset > 32000; offset += 32000) {
            writeStoredBlock(dataOutputStream, false, data, offset, (char) 32000);
        }
        writeStoredBlock(dataOutputStream, true, data, offset, (char)(data.length - offset));
        dataOutputStream.writeInt(adler32(data));
        return byteArrayOutputStream.toByteArray();
    }
    
    // Uncompressed block: final flag, then LEN and NLEN in little-endian order, then the raw bytes
    private static void writeStoredBlock(final DataOutputStream dataOutputStream, final boolean last, final byte[] data, final int offset, final char length) throws IOException {
        dataOutputStream.writeByte((byte)(last ? 1 : 0));
        dataOutputStream.writeByte((byte)length);
        dataOutputStream.writeByte((byte)(length >> 8 & 0xFF));
        dataOutputStream.writeByte((byte)~length);
        dataOutputStream.writeByte((byte)(~length >> 8 & 0xFF));
        dataOutputStream.write(data, offset, length);
    }
    
    private static int adler32(final byte[] data) {
        int sum1 = 1;
        int sum2 = 0;
        for (int i = 0; i < data.length; ++i) {
            sum1 = (sum1 + ((data[i] >= 0) ? data[i] : (data[i] + 256))) % 65521;
            sum2 = (sum2 + sum1) % 65521;
        }
        return (sum2 << 16) + sum1;
    }
}
