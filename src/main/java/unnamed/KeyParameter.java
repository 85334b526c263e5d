package unnamed;

public final class KeyParameter implements CipherParameters
{
    private byte[] bytes;
    
    public KeyParameter(final byte[] key) {
        this(key, 0, key.length);
    }
    
    private KeyParameter(final byte[] key, final int offset, final int length) {
        this.bytes = new byte[length];
        System.arraycopy(key, 0, this.bytes, 0, length);
    }
    
    public final byte[] getBytes() {
        return this.bytes;
    }
}
