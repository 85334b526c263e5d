package unnamed;

import java.io.IOException;

/**
 * A stored boolean.
 */
public class XmlBoolean extends XmlNode {
	private boolean value;

	public String getTypeName() {
		return "XmlBoolean";
	}

	public void readFields(ArchiveReader in) throws ParseFormatException {
		value = in.hasKey("Content");
	}

	public void writeFields(DataWriter out) throws IOException {
		out.writeBoolean(value);
	}
}
