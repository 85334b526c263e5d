package unnamed;

/**
 * A stored vector of attribute entities.
 */
public class AttributesVector extends EntityVector {
	public String getTypeName() {
		return "AttributesVector";
	}
}
