/*
 * Produces pseudo-random bytes by repeatedly hashing a counter, the previous output block and a
 * secret state. Output is drawn from block, which each refill replaces with a digest of the
 * counter, the old block and the state, so blocks chain from one to the next. Every tenth counter
 * value the state is rehashed with its own counter, and reseed mixes caller data into the state.
 * All public entry points lock the instance because the digest and both buffers are shared.
 */
package unnamed;

public final class DigestRandomGenerator implements RandomGenerator {

    /**
     * Number of counter steps between state rehashes.
     */
    private static long rekeyInterval = 10L;
    private long counter;
    private long rekeyCount;
    private Digest digest;
    /**
     * Last output block; its length equals the digest size.
     */
    private byte[] block;
    private byte[] state;

    public DigestRandomGenerator(Digest digest) {
        this.digest = digest;
        this.state = new byte[digest.getDigestSize()];
        this.rekeyCount = 1L;
        this.block = new byte[digest.getDigestSize()];
        this.counter = 1L;
    }

    public final void reseed(long value) {
        synchronized (this) {
            // The new state is the digest of the seed value followed by the old state, so earlier
            // seeding is kept.
            this.writeLongBytes(value);
            this.writeBytes(this.state);
            this.updateDigest(this.state);
        }
    }

    public final void fillBytes(byte[] bytes) {
        synchronized (this) {
            int pos = 0;
            // A fresh block is made on every call, even for an empty array, and unused bytes are
            // discarded; with a 20-byte digest, a 45-byte request takes three refills and drops
            // the last 15 bytes.
            this.refill();
            for (int i = 0; i != bytes.length; ++i) {
                if (pos == this.block.length) {
                    this.refill();
                    pos = 0;
                }
                bytes[i] = this.block[pos++];
            }
        }
    }

    private void refill() {
        // The counter is written before incrementing, so the first refill hashes 1 and leaves the
        // counter at 2.
        this.writeLongBytes(this.counter++);
        this.writeBytes(this.block);
        this.writeBytes(this.state);
        this.updateDigest(this.block);
        // Checked after incrementing: the refills that hash 9, 19, 29 and so on also rehash the
        // state.
        if (this.counter % rekeyInterval == 0L) {
            this.writeBytes(this.state);
            this.writeLongBytes(this.rekeyCount++);
            this.updateDigest(this.state);
        }
    }

    private void writeLongBytes(long value) {
        // Writes the eight bytes lowest first.
        for (int i = 0; i != 8; ++i) {
            this.digest.write((byte)value);
            value >>>= 8;
        }
    }

    private void writeBytes(byte[] bytes) {
        this.digest.write(bytes, 0, bytes.length);
    }

    private void updateDigest(byte[] bytes) {
        // doFinal writes a full digest into the start of the array and resets the digest for the
        // next round.
        this.digest.doFinal(bytes, 0);
    }
}
