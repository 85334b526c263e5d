/*
 * Contract for a block transform that is set up for encoding or decoding with cipher parameters
 * and then applied to byte ranges.
 */
package unnamed;

public interface Codec {

    void init(boolean encoding, CipherParameters params);

    int getBlockSize();

    int getOutputSize();

    byte[] process(byte[] buffer, int offset, int outputLength) throws ArchiveException;

}
