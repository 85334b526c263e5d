package unnamed;

import java.io.IOException;

/**
 * A stored person.
 */
public class Person extends StandardEntity {
	public String firstName;
	public String lastName;

	public String getTypeName() {
		return "Person";
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		firstName = in.readString("FirstName");
		lastName = in.readString("LastName");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(firstName);
		out.writeString(lastName);
	}
}
