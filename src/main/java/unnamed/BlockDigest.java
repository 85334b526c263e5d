package unnamed;

/**
 * Base class for digests that process their input in blocks of four bytes.
 */
public abstract class BlockDigest implements Digest {

    /**
     * A 4-element working buffer.
     */
    private byte[] buffer = new byte[4];

    /**
     * Cursor to the current element in <code>buffer</code>.
     */
    private int bufferOffset = 0;

    /**
     * Counter for the number of bytes processed.
     */
    private long byteCount;

    protected BlockDigest() {
    }

    /**
     * Updates the message digest with one byte.
     * 
     * @param i
     *            byte to be added to the digest
     */
    public final void write(byte i) {
        // Each byte is buffered until four are present. The full buffer is then processed and the
        // cursor goes back to zero, so bufferOffset stays in 0..3 between calls.
        buffer[bufferOffset++] = i;
        byteCount++;
        if (bufferOffset == buffer.length) {
            processBlock(buffer, 0);
            bufferOffset = 0;
        }
    }

    /**
     * Updates the message digest with a part of a byte array.
     * 
     * @param in
     *            byte array
     * @param inputOffset
     *            first byte to be processed in <code>in</code>
     * @param length
     *            number of bytes to be processed from <code>in</code>
     */
    public final void write(byte[] in, int inputOffset, int length) {

        // First try to fill up the current buffer
        while ((bufferOffset != 0) && (length > 0)) {
            // This only tops up a partly filled buffer. write resets the cursor at four, so the
            // loop stops on a block boundary.
            write(in[inputOffset]);
            inputOffset++;
            length--;
        }

        // Then process input as blocks
        while (length > buffer.length) {
            // Whole blocks are processed straight from the caller's array. The test is strict, so
            // an exact final block goes through write instead. Example: 10 bytes with an empty
            // buffer give two blocks here and 2 buffered bytes.
            processBlock(in, inputOffset);
            inputOffset += buffer.length;
            length -= buffer.length;
            // These bytes bypass write, so they must be counted here.
            byteCount += buffer.length;
        }

        // Pad the rest in the internal buffer
        while (length > 0) {
            write(in[inputOffset]);
            inputOffset++;
            length--;
        }
    }

    /**
     * Pads the input, appends the total bit length and produces the result.
     */
    public final void finish() {

        // Multiply by 8 to transform to number of bits
        long bitLength = (byteCount << 3);

        // The first bit is a 1, the rest are 0
        write((byte) 128);

        // Fill up the buffer with zeros to have a block
        while (bufferOffset != 0) {
            // The padding is not in bitLength, which was taken first. Example: 5 bytes give 40
            // bits; one byte is buffered, 0x80 follows, then two zeros.
            write((byte) 0);
        }

        // Insert the total number of bits
        processLength(bitLength);

        // Produce result
        processFinalBlock();
    }

    /**
     * Cleans up accumulator and buffer.
     */
    public void reset() {
        byteCount = 0;
        bufferOffset = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    /**
     * Processes one block of input from the array.
     * 
     * @param in
     *            an array of bytes
     * @param inputOffset
     *            start of the block in <code>in</code>
     */
    protected abstract void processBlock(byte[] in, int inputOffset);

    /**
     * Gets the unpadded message length in bits, after the last padded block has been processed.
     */
    protected abstract void processLength(long bitLength);

    protected abstract void processFinalBlock();
}
