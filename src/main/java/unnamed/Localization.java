package unnamed;

import java.io.IOException;

public class Localization extends NamedVersionable {

	private String keyPrefix;
	private short did;
	private int maxId;

	private EntityTable sharedArchives;

	private StandardEntityVector sharingUsers;

	private transient NamedCounter keyCounter;

	public Localization() {
	}

	public Localization(String name, String keyPrefix, short did) {
		super(name);
		this.maxId = 1;
		this.keyPrefix = keyPrefix;
		this.did = did;
		this.createCounter();
	}

	private void createCounter() {
		keyCounter = new NamedCounter(keyPrefix, maxId);
	}

	public final NamedCounter getKeyCounter() {
		// the counter is transient, so it is rebuilt on first use
		if (keyCounter == null)
			createCounter();
		return keyCounter;
	}

	public final void readFields(ArchiveReader reader) throws IOException,
			ParseFormatException, ArchiveException, ValidationException {
		super.readFields(reader);
		keyPrefix = reader.readString("did");
		maxId = reader.readInt("maxId");

		did = reader.readShort("did");

		sharedArchives = (EntityTable) reader.readEntity("juveSharedArchives");

		sharingUsers = (StandardEntityVector) reader.readEntity("sharingUsers");
	}

	public final void writeFields(DataWriter writer) throws IOException,
			ArchiveException, ValidationException {
		super.writeFields(writer);
		writer.writeString(keyPrefix);
		writer.writeInt("maxId", maxId);
		writer.writeShort("did", did);

		writer.writeObject("juveSharedArchives", sharedArchives);

		writer.writeObject("sharingUsers", sharingUsers);

	}

	public final void copyFrom(Entity other) {
		super.copyFrom(other);
		Localization source = (Localization) other;
		keyPrefix = source.keyPrefix;
		maxId = source.maxId;
		did = source.did;
		sharedArchives = source.sharedArchives;
		sharingUsers = source.sharingUsers;
	}

	public final Object clone() throws CloneException {
		Localization clone = (Localization) super.clone();

		if (sharedArchives != null)
			clone.sharedArchives = (EntityTable) sharedArchives
					.copy();

		if (sharingUsers != null)
			clone.sharingUsers = (StandardEntityVector) sharingUsers.cloneVector();

		return clone;

	}

	public final String getTypeName() {
		return "Localization";
	}

	public String toString() {
		return name;
	}

	public final String getKey() {
		return keyPrefix;
	}

}
