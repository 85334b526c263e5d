package unnamed;

/**
 * A stored vector of addresses.
 */
public final class AddressList extends EntityVector {
	public final String getTypeName() {
		return "Adresses";
	}
}
