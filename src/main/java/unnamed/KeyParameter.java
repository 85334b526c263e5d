package unnamed;

public final class KeyParameter implements CipherParameters
{
    private byte[] bytes;
    
    public KeyParameter(final byte[] array) {
        this(array, 0, array.length);
    }
    
    private KeyParameter(final byte[] array, final int n, final int n2) {
        // Keeps its own copy of the first n2 bytes.
        this.bytes = new byte[n2];
        System.arraycopy(array, 0, this.bytes, 0, n2);
    }
    
    /**
     * Returns the internal array, so changes to it alter the key.
     */
    public final byte[] getBytes() {
        return this.bytes;
    }
}
