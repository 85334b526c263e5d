package unnamed;

/**
 * Interface of transformations that process data block by block.
 */
public interface BlockCipher {

    /**
     * Prepares the transformation.
     * @param encrypt true if encryption needs to be applied, false otherwise
     * @param params the key
     */
    abstract void init(boolean encrypt, CipherParameters params);

    /**
     * Provides the size of the block to apply the transformation on.
     * @return the size in bytes of the block
     */
    abstract int getBlockSize();

    /**
     * Process a block of the data being transformed.
     * @param in an array holding the source data
     * @param srcOffset the position of the data to process in the array
     * @param outputBuffer an array to hold the processed data
     * @param destOffset the position of the processed data in the array
     * @return the length of the processed data
     */
    abstract int process(byte[] in, int srcOffset, byte[] outputBuffer, int destOffset);

    /** Clears the state, so the transformation starts again. */
    abstract void reset();
}
