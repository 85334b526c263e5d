package unnamed;

import java.io.IOException;

/**
 * A stored report that an entity broke an integrity rule.
 */
public class IntegrityViolation extends Entity {
	protected AttributeSet entity;
	private String message;

	public IntegrityViolation(InputSource source) {
		if (source != null)
			readFrom(source);
	}

	public IntegrityViolation(String message) {
		this.message = message;
	}

	public String describe() {
		return message;
	}

	public String getTypeName() {
		return "IntegrityViolation";
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		message = in.readString("Message");
		entity = (AttributeSet) in.readEntity("Entity");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(message);
		out.writeEntity("Entity", entity);
	}
}
