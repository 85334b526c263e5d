package unnamed;

import java.io.IOException;

/**
 * A small archive entity whose fields are read and written by load/save.
 */
public abstract class XmlNode extends Entity {

	public String getName() {
		return getKey();
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		load(in);
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		save(out);
	}

	public void load(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
	}

	public void save(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
	}

	public Object duplicate() throws CloneException {
		return clone();
	}

	public Object copy() throws CloneException {
		return duplicate();
	}

	public void copyFrom(Object other) {
		super.copyFrom((Entity) other);
	}

	protected int getFormatVersion() {
		return super.getDefaultVersion();
	}

	protected int getDefaultVersion() {
		return getFormatVersion();
	}
}
