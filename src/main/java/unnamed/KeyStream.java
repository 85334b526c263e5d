package unnamed;

/**
 * Source of pseudo random bytes.
 */
public interface KeyStream {

	void fillBytes(byte[] bytes);

	void reseed(long seed);
}
