package unnamed;

import java.io.IOException;

/**
 * A stored application error message.
 */
public final class ApplicationError extends Entity {
	private String message;

	public ApplicationError() {
	}

	public ApplicationError(String message) {
		this.message = message;
	}

	public String getTypeName() {
		return "JuveApplicationError";
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		message = in.readString("Message");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(message);
	}
}
