package unnamed;

/**
 * A stored vector of attributes.
 */
public class StreamedAttributesVector extends XmlStorableVector {
	public String getTypeName() {
		return "StreamedAttributesVector";
	}
}
