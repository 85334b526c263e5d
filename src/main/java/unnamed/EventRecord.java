package unnamed;

import java.io.IOException;

/**
 * Base of stored messages; the body is read and written by readBody/writeBody.
 */
public abstract class EventRecord extends Entity {
	public EventRecord() {
	}

	public EventRecord(InputSource source) {
		super(source);
	}

	public void readBody(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
	}

	public void writeBody(DataWriter out) throws IOException, ArchiveException, ValidationException {
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		readBody(in);
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		writeBody(out);
	}
}
