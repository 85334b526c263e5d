/*
 * Builds a complete PNG file in memory from a packed four-bytes-per-pixel array: the fixed
 * signature, an IHDR chunk, one IDAT chunk of unfiltered rows and an empty IEND chunk. Each chunk
 * goes through buildChunk, which frames the payload with its length and a CRC computed by
 * updateCrc over a lazily built static table.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Generates a PNG image from the given ARGB array.
 */
public final class PngEncoder {

    /**
     * The rgb array must hold at least 4 * width * height bytes; for a 2x1 image that is 8 bytes,
     * or else buildDataChunk throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] encode(int width, int height, byte[] rgb)
            throws IOException {
        // PNG Header
        byte[] type = { -119, 80, 78, 71, 13, 10, 26, 10 };

        // IHDR chunk
        ByteArrayOutputStream baos = new ByteArrayOutputStream(13);
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeInt(width);
        dos.writeInt(height);
        // Bit depth 8 and colour type 6 (truecolour with alpha), then compression, filter and
        // interlace methods all 0.
        dos.writeByte(8);
        dos.writeByte(6);
        dos.writeByte(0);
        dos.writeByte(0);
        dos.writeByte(0);
        byte[] ihdr = buildChunk("IHDR", baos.toByteArray());

        byte[] idat = buildDataChunk(width, height, rgb);
        byte[] iend = buildChunk("IEND", new byte[0]);

        // PNG Complete
        ByteArrayOutputStream png = new ByteArrayOutputStream(
                type.length + ihdr.length + idat.length + iend.length);
        png.write(type);
        png.write(ihdr);
        png.write(idat);
        png.write(iend);
        return png.toByteArray();
    }

    private static byte[] buildDataChunk(int width, int height, byte[] data)
            throws IOException {
        // One filter byte per row plus four bytes per pixel
        byte pr[] = new byte[height + (4 * width * height)];
        int posPr = 0, posRgb = 0;
        for (int rows = 0; rows < height; rows++) {

            // Filter type 0 at the start of every row means the row bytes are stored unfiltered.
            pr[posPr++] = 0;
            for (int cols = 0; cols < width; cols++) {
                // Source pixels are ordered alpha first; the three colour bytes are copied first
                // and the alpha byte at offset 0 goes last, giving RGBA.
                pr[posPr++] = data[(posRgb * 4) + 1];
                pr[posPr++] = data[(posRgb * 4) + 2];
                pr[posPr++] = data[(posRgb * 4) + 3];
                pr[posPr++] = data[4 * posRgb];
                posRgb++;
            }
        }
        return buildChunk("IDAT", ZlibStoreCompressor.compressStored(pr));
    }

    private static byte[] buildChunk(String code, byte[] data)
            throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream(data.length + 12);
        DataOutputStream out = new DataOutputStream(b);
        out.writeInt(data.length);
        byte[] typeBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            typeBytes[i] = (byte) code.charAt(i);
        }
        out.write(typeBytes);
        out.write(data);
        // The CRC covers the type and data but not the length; it starts from all ones and is
        // inverted at the end.
        out.writeInt(~updateCrc(updateCrc(-1, typeBytes), data));
        return b.toByteArray();
    }

    private static int[] crcTable = null;

    private static int updateCrc(int crc, byte[] buffer) {
        // The table is filled once, on the first call, and reused for every later chunk.
        if (crcTable == null) {
            crcTable = new int[256];
            final int c1 = 0xEDB88320;
            int c;
            for (int n = 0; n < 256; n++) {
                c = n;
                for (int k = 0; k < 8; k++) {
                    if ((c & 1) > 0) {
                        c = c1 ^ (c >>> 1);
                    } else {
                        c = c >>> 1;
                    }
                }
                crcTable[n] = c;
            }
        }
        for (int n = 0; n < buffer.length; n++) {
            crc = crcTable[(crc ^ buffer[n]) & 0xFF] ^ (crc >>> 8);
        }
        return crc;
    }
}
