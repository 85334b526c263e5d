/*
 * Wraps an input stream and passes each chunk read from it through the cipher's engine, serving
 * the processed bytes from an output buffer. Both read methods pull bytes through fillBuffer,
 * which refills the buffer only once every byte in it has been consumed. When the source ends,
 * fillBuffer calls the engine's doFinal once and sets finished, so later reads report end of
 * stream. Engine failures at that final step reach callers as IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class BlockCipherInputStream extends InputStream {

    private final InputStream source;
    private BlowfishCipher cipher;
    private byte[] inBuffer;
    private byte[] outBuffer;
    /**
     * The unread processed bytes are outBuffer[readPos, outCount); the buffer is empty when
     * readPos >= outCount.
     */
    private int outCount;
    private int readPos;
    private int bufferSize;
    private boolean finished;

    BlockCipherInputStream(BlowfishCipher cipher, InputStream src) {
        this.cipher = cipher;
        this.source = src;
        // Input and output buffers get the same size, taken from the cipher.
        bufferSize = BlowfishCipher.getBufferSize(cipher);
        inBuffer = new byte[bufferSize];
        outBuffer = new byte[bufferSize];

        readPos = 0;
    }

    public final void close() throws IOException {
        source.close();
    }

    private boolean fillBuffer() throws IOException {
        while (outBuffer == null || readPos >= outCount) {
            if (finished) {
                return false;
            }
            // A result of 0 or less counts as end of input, so processBytes is skipped and the
            // zero count keeps the loop going after finishing.
            int len = source.read(inBuffer, 0, inBuffer.length);

            outCount = len <= 0 ? 0 : BlowfishCipher.getEngine(cipher).processBytes(inBuffer, 0, len, outBuffer, 0);

            // finish the cipher once, when the input has ended
            if (len <= 0) {
                finished = true;
                int readAdditionalBytes;

                try {
                    // doFinal appends its trailing bytes after the outCount bytes already produced
                    // from this chunk.
                    readAdditionalBytes = BlowfishCipher.getEngine(cipher).doFinal(outBuffer, outCount);
                } catch (CipherException crypto) {
                    throw new IOException(crypto.getMessage());
                } catch (IllegalStateException ex2) {
                    throw new IOException(ex2.getMessage());
                } catch (ArchiveException ax) {
                    throw new IOException(ax.getMessage());
                }

                outCount += readAdditionalBytes;
            }
            // Each refill restarts reading at the front of the buffer.
            readPos = 0;
        }
        return true;
    }

    public final int read() throws IOException {
        if (!fillBuffer()) {
            return -1;
        } else {
            // Masking turns the signed byte into the range 0 to 255, so byte -1 becomes 255 and is
            // not confused with the end marker.
            return outBuffer[readPos++] & 0xff;
        }
    }

    public final int read(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }

        if (len == 0) {
            return 0;
        }

        int count = 0;
        while (count < len) {
            if (!fillBuffer()) {
                return count;
            }
            int amount = 0;
            if (outBuffer != null && readPos < outCount) {
                amount = outCount - readPos;
            }
            if (amount == 0) {
                return count;
            }
            // This caps the copy at what the caller still wants: for len 10 with 6 bytes buffered,
            // 6 are copied, then after a refill only 4 more.
            if (amount + count > len) {
                amount = len - count;
            }
            System.arraycopy(outBuffer, readPos, b, off + count, amount);
            readPos += amount;
            count += amount;
        }
        return count;
    }
}
