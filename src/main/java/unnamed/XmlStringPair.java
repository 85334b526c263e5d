package unnamed;

/**
 * A stored pair of strings.
 */
public class XmlStringPair extends XmlNode {
	public String getTypeName() {
		return "XmlStringPair";
	}
}
