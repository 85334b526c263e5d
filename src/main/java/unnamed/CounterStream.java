package unnamed;

public final class CounterStream implements KeyStream {

    private static long rekeyInterval = 10L;
    private long counter;
    private long rekeyCount;
    private ByteSink cipher;
    private byte[] block;
    private byte[] state;

    public CounterStream(ByteSink engine) {
        this.cipher = engine;
        this.state = new byte[engine.getLength()];
        this.rekeyCount = 1L;
        this.block = new byte[engine.getLength()];
        this.counter = 1L;
    }

    public final void reseed(long value) {
        synchronized (this) {
            this.writeLongBytes(value);
            this.writeBytes(this.state);
            this.updateDigest(this.state);
        }
    }

    public final void fillBytes(byte[] bytes) {
        int end;
        end = 0 + bytes.length;
        synchronized (this) {
            int pos;
            pos = 0;
            this.refill();
            byte next;
            for (int i = 0; i != end; ++i) {
                if (pos == this.block.length) {
                    this.refill();
                    pos = 0;
                }
                next = this.block[pos];
                ++pos;
                bytes[i] = (byte) (next);
            }
        }
    }

    private void refill() {
        this.writeLongBytes(this.counter++);
        this.writeBytes(this.block);
        this.writeBytes(this.state);
        this.updateDigest(this.block);
        if (this.counter % rekeyInterval == 0L) {
            this.writeBytes(this.state);
            this.writeLongBytes(this.rekeyCount++);
            this.updateDigest(this.state);
        }
    }

    private void writeLongBytes(long value) {
        for (int i = 0; i != 8; ++i) {
            this.cipher.write((byte)value);
            value >>>= 8;
        }
    }

    private void writeBytes(byte[] bytes) {
        this.cipher.write(bytes, 0, bytes.length);
    }

    private void updateDigest(byte[] bytes) {
        this.cipher.read(bytes, 0);
    }
}
