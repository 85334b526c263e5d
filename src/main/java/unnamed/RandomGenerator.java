package unnamed;

/**
 * Source of pseudo random bytes.
 */
public interface RandomGenerator {

	void fillBytes(byte[] bytes);

	/**
	 * Sets the seed that the following bytes are derived from.
	 */
	void reseed(long seed);
}
