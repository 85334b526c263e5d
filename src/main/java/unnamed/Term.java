package unnamed;

import java.io.IOException;

/**
 * A named entry of a list of terms (type "Term").
 */
public class Term extends StandardEntity {
	public String name;
	public String description;

	public Term() {
	}

	public Term(InputSource source) {
		super(source);
	}

	public Term(long id, String name, String description) {
		dbId = id;
		this.name = name;
		this.description = description;
	}

	public String getTypeName() {
		return "Term";
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		name = in.readString("Name");
		description = in.readString("Description");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(name);
		out.writeString(description);
	}

	public void copyFrom(Entity other) {
		super.copyFrom(other);
		name = ((Term) other).name;
		description = ((Term) other).description;
	}
}
