package unnamed;

/**
 * A header attribute value.
 */
public class XmlAttribute {
	public String value;

	public XmlAttribute(String value) {
		this.value = value;
	}
}
