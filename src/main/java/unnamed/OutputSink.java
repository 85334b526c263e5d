package unnamed;

/**
 * A stream that discards what is written to it.
 */
public final class OutputSink extends GrowableByteStream {
	public void write(int b) {
	}

	public void write(byte[] b, int off, int len) {
	}
}
