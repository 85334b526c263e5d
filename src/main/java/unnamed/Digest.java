/*
 * Contract for a digest that is fed single bytes or byte ranges and finished with doFinal into a
 * caller's buffer.
 */
package unnamed;

public interface Digest {
    int getDigestSize();

    void write(byte b);

    void write(byte[] buf, int off, int len);

    int doFinal(byte[] buf, int off);
}
