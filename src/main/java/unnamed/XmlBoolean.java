package unnamed;

/**
 * A stored boolean.
 */
public class XmlBoolean extends XmlNode {
	public String getTypeName() {
		return "XmlBoolean";
	}
}
