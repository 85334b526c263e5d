/*
 * Wraps data in a zlib stream without compressing it: a two-byte header, stored deflate blocks of
 * at most 32000 bytes, then the Adler-32 checksum written big-endian.
 */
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
        // 8 times 256 plus 29 is 2077, a multiple of 31, as the zlib header check requires.
        dataOutputStream.writeByte(29);
        int n;
        // The loop leaves the last 1 to 32000 bytes, or none for empty input, for the final block;
        // 70000 bytes give blocks of 32000, 32000 and 6000.
        for (n = 0; data.length - n > 32000; n += 32000) {
            writeStoredBlock(dataOutputStream, false, data, n, (char) 32000);
        }
        writeStoredBlock(dataOutputStream, true, data, n, (char)(data.length - n));
        dataOutputStream.writeInt(adler32(data));
        return byteArrayOutputStream.toByteArray();
    }
    
    // Uncompressed block: final flag, then LEN and NLEN in little-endian order, then the raw bytes
    private static void writeStoredBlock(final DataOutputStream dataOutputStream, final boolean b, final byte[] array, final int n, final char c) throws IOException {
        dataOutputStream.writeByte((byte)(b ? 1 : 0));
        dataOutputStream.writeByte((byte)c);
        dataOutputStream.writeByte((byte)(c >> 8 & 0xFF));
        dataOutputStream.writeByte((byte)~c);
        dataOutputStream.writeByte((byte)(~c >> 8 & 0xFF));
        dataOutputStream.write(array, n, c);
    }
    
    private static int adler32(final byte[] array) {
        int n = 1;
        int n2 = 0;
        for (int i = 0; i < array.length; ++i) {
            // Negative bytes are shifted by 256 to their unsigned value before summing.
            n = (n + ((array[i] >= 0) ? array[i] : (array[i] + 256))) % 65521;
            n2 = (n2 + n) % 65521;
        }
        return (n2 << 16) + n;
    }
}
