/*
 * Computes a SHA-1 style 20-byte digest over 32-bit words. The base class feeds four bytes at a
 * time to processBlock, which packs them into the next word. After 16 words, processFinalBlock
 * expands them to 80 words and mixes them into the five chaining values h0 to h4. processLength
 * stores the 64-bit message length in the last two words before the final round. doFinal has the
 * base class finish, writes the chaining values out and resets, so one instance can hash several
 * messages in turn.
 */
package unnamed;

/**
 * Implementation of SHA-1.
 */
public final class Sha1Digest extends BlockDigest {

    private int h0, h1, h2, h3, h4;         // IV's
    /**
     * Holds the 16 input words in slots 0 to 15, plus 64 more words derived from them during a
     * round.
     */
    private int[] words = new int[80];
    private int wordCount;

    /**
     * Standard constructor
     */
    public Sha1Digest() {
        reset();
    }

    /**
     * Returns the size in bytes of the digest produced by this message digest.
     *
     * @return
     * 		the size in bytes of the digest produced by this message digest.
     */
    public final int getDigestSize() {
        return 20;
    }

    protected final void processBlock(byte[] in, int inOff) {
        // Packs the four bytes big-endian, so bytes 0x01 0x02 0x03 0x04 give the word 0x01020304.
        words[wordCount++] =
                ((in[inOff++] & 0xff) << 24) | ((in[inOff++] & 0xff) << 16)
                | ((in[inOff++] & 0xff) << 8) | (in[inOff++] & 0xff);

        if (wordCount == 16) {
            processFinalBlock();
        }
    }

    private static void writeInt(int word, byte[] out, int outOff) {
        out[outOff++] = (byte) (word >> 24);
        out[outOff++] = (byte) (word >>> 16);
        out[outOff++] = (byte) (word >>> 8);
        out[outOff] = (byte) word;
    }

    protected final void processLength(long length) {
        // Words 14 and 15 must be free for the length, so when more than 14 words are filled, they
        // are compressed first and the length goes into a fresh, zeroed block.
        if (wordCount > 14) {
            processFinalBlock();
        }

        // The 64-bit length is split high word first, so 0x100000008 gives words[14] = 1 and
        // words[15] = 8.
        words[14] = (int) (length >>> 32);
        words[15] = (int) length;
    }

    /**
     * Finishes the digest and writes it to the start of <code>out</code>.
     */
    public final int doFinal(byte[] out, int outOff) {
        super.finish();

        // The five chaining values are written in order as 20 big-endian bytes, at offsets 0, 4,
        // 8, 12 and 16.
        writeInt(h0, out, 0);
        writeInt(h1, out, 4);
        writeInt(h2, out, 8);
        writeInt(h3, out, 12);
        writeInt(h4, out, 16);

        // Resetting here leaves the instance ready for the next message without an explicit reset
        // call.
        reset();

        return 20;
    }

    /**
     * Resets the digest.
     */
    public final void reset() {
        super.reset();
        h0 = 0x67452301;
        h1 = 0xefcdab89;
        h2 = 0x98badcfe;
        h3 = 0x10325476;
        h4 = 0xc3d2e1f0;

        wordCount = 0;

        // All 80 words are cleared, not just the 16 input words, so no data from an earlier
        // message remains.
        for (int i = 0; i != words.length; i++) {
            words[i] = 0;
        }
    }

    /*
     * Basic SHA-1 round functions.
     */
    private static int ch(int u, int v, int w) {
        // Each result bit comes from v where u has a 1 and from w where u has a 0: u=1100, v=1010,
        // w=0101 give 1001.
        return (u & v) | (~u & w);
    }

    private static int maj(int u, int v, int w) {
        // Each result bit is set where at least two of the three inputs have it set.
        return (u & v) | (u & w) | (v & w);
    }

    protected final void processFinalBlock() {
        // Each new word is the XOR of four earlier words, rotated left by one bit.
        for (int i = 16; i < 80; i++) {
            int t = words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16];

            words[i] = (t << 1) | (t >>> 31);
        }

        int a = h0;
        int b = h1;
        int c = h2;
        int d = h3;
        int e = h4;

        int idx = 0;

        // Each group runs 4 passes of 5 steps, 20 steps in all and 80 over the four groups. The
        // roles of a to e rotate between steps, so no values are shuffled between variables.
        for (int j = 0; j < 4; j++) {
            e += ((a << 5) | (a >>> 27)) + ch(b, c, d) + words[idx++] + 0x5a827999;
            b = (b << 30) | (b >>> 2);

            d += ((e << 5) | (e >>> 27)) + ch(a, b, c) + words[idx++] + 0x5a827999;
            a = (a << 30) | (a >>> 2);

            c += ((d << 5) | (d >>> 27)) + ch(e, a, b) + words[idx++] + 0x5a827999;
            e = (e << 30) | (e >>> 2);

            b += ((c << 5) | (c >>> 27)) + ch(d, e, a) + words[idx++] + 0x5a827999;
            d = (d << 30) | (d >>> 2);

            a += ((b << 5) | (b >>> 27)) + ch(c, d, e) + words[idx++] + 0x5a827999;
            c = (c << 30) | (c >>> 2);
        }

        for (int j = 0; j < 4; j++) {
            e += ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + words[idx++] + 0x6ed9eba1;
            b = (b << 30) | (b >>> 2);

            d += ((e << 5) | (e >>> 27)) + (a ^ b ^ c) + words[idx++] + 0x6ed9eba1;
            a = (a << 30) | (a >>> 2);

            c += ((d << 5) | (d >>> 27)) + (e ^ a ^ b) + words[idx++] + 0x6ed9eba1;
            e = (e << 30) | (e >>> 2);

            b += ((c << 5) | (c >>> 27)) + (d ^ e ^ a) + words[idx++] + 0x6ed9eba1;
            d = (d << 30) | (d >>> 2);

            a += ((b << 5) | (b >>> 27)) + (c ^ d ^ e) + words[idx++] + 0x6ed9eba1;
            c = (c << 30) | (c >>> 2);
        }

        for (int j = 0; j < 4; j++) {
            e += ((a << 5) | (a >>> 27)) + maj(b, c, d) + words[idx++] + 0x8f1bbcdc;
            b = (b << 30) | (b >>> 2);

            d += ((e << 5) | (e >>> 27)) + maj(a, b, c) + words[idx++] + 0x8f1bbcdc;
            a = (a << 30) | (a >>> 2);

            c += ((d << 5) | (d >>> 27)) + maj(e, a, b) + words[idx++] + 0x8f1bbcdc;
            e = (e << 30) | (e >>> 2);

            b += ((c << 5) | (c >>> 27)) + maj(d, e, a) + words[idx++] + 0x8f1bbcdc;
            d = (d << 30) | (d >>> 2);

            a += ((b << 5) | (b >>> 27)) + maj(c, d, e) + words[idx++] + 0x8f1bbcdc;
            c = (c << 30) | (c >>> 2);
        }

        for (int j = 0; j <= 3; j++) {
            e += ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + words[idx++] + 0xca62c1d6;
            b = (b << 30) | (b >>> 2);

            d += ((e << 5) | (e >>> 27)) + (a ^ b ^ c) + words[idx++] + 0xca62c1d6;
            a = (a << 30) | (a >>> 2);

            c += ((d << 5) | (d >>> 27)) + (e ^ a ^ b) + words[idx++] + 0xca62c1d6;
            e = (e << 30) | (e >>> 2);

            b += ((c << 5) | (c >>> 27)) + (d ^ e ^ a) + words[idx++] + 0xca62c1d6;
            d = (d << 30) | (d >>> 2);

            a += ((b << 5) | (b >>> 27)) + (c ^ d ^ e) + words[idx++] + 0xca62c1d6;
            c = (c << 30) | (c >>> 2);
        }

        // The round's result is added into the chaining values, so every block builds on the ones
        // before it.
        h0 += a;
        h1 += b;
        h2 += c;
        h3 += d;
        h4 += e;

        // Clearing the input words and count lets processBlock start the next block at word 0.
        wordCount = 0;
        for (int i = 0; i < 16; i++) {
            words[i] = 0;
        }
    }
}
