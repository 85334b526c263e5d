package unnamed;

import java.io.IOException;

/**
 * A string attribute edited with a format: "Date" or the name of a text field constraint.
 */
public class FormattedStringAttribute extends StringAttribute {
	public String formatName;
	public int size;

	public void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(reader);
		formatName = reader.readString("format");	// NON-NLS
		// Read by name here, but written without keys in writeFields.
		size = reader.readInt("size");	// NON-NLS
	}

	public void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
		super.writeFields(writer);
		// writeString takes no key, so formatName and size must be written in the same order
		// readFields expects.
		writer.writeString(formatName);
		writer.writeInt("size", size);
	}

	public Object clone() throws CloneException {
		FormattedStringAttribute copy = (FormattedStringAttribute) super.clone();
		copy.formatName = formatName;
		copy.size = size;
		return copy;
	}

	public String getTypeName() {
		return "FormattedStringAttribute";	// NON-NLS
	}
}
