package unnamed;

public interface ByteSink {
    int getLength();

    void write(byte b);

    void write(byte[] buf, int off, int len);

    int read(byte[] buf, int off);
}
