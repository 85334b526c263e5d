package unnamed;

public interface NumberSource {

	/**
	 * Each call gives the source's next number.
	 */
	int nextNumber();

}
