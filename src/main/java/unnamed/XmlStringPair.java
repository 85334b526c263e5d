package unnamed;

import java.io.IOException;

/**
 * A stored pair of strings.
 */
public class XmlStringPair extends XmlNode {
	private String first;
	private String second;

	public String getTypeName() {
		return "XmlStringPair";
	}

	public void readFields(ArchiveReader in) throws ParseFormatException {
		first = in.readString("First");
		second = in.readString("Second");
	}

	public void writeFields(DataWriter out) throws IOException {
		out.writeString(first);
		out.writeString(second);
	}
}
