package unnamed;

import java.io.IOException;

public class Localization extends NamedVersionable {

	private String name3;
	private short did;
	private int maxId;

	private EntityTable sharedArchives;

	private StandardEntityVector sharingUsers;

	private transient NamedCounter localization;

	public Localization() {
	}

	public Localization(String name, String name3, short did) {
		super(name);
		this.maxId = 1;
		this.name3 = name3;
		this.did = did;
		this.createCounter();
	}

	private void createCounter() {
		localization = new NamedCounter(name3, maxId);
	}

	public final NamedCounter getLocalization() {
		// the counter is transient, so it is rebuilt on first use
		if (localization == null)
			createCounter();
		return localization;
	}

	public final void readFields(ArchiveReader r) throws IOException,
			ParseFormatException, ArchiveException, ValidationException {
		super.readFields(r);
		name3 = r.readString("did");
		maxId = r.readInt("maxId");

		did = r.readShort("did");

		sharedArchives = (EntityTable) r.readEntity("juveSharedArchives");

		sharingUsers = (StandardEntityVector) r.readEntity("sharingUsers");
	}

	public final void writeFields(DataWriter w) throws IOException,
			ArchiveException, ValidationException {
		super.writeFields(w);
		w.writeString(name3);
		w.writeInt("maxId", maxId);
		w.writeShort("did", did);

		w.writeObject("juveSharedArchives", sharedArchives);

		w.writeObject("sharingUsers", sharingUsers);

	}

	public final void copyFrom(Entity e) {
		super.copyFrom(e);
		Localization aux = (Localization) e;
		name3 = aux.name3;
		maxId = aux.maxId;
		did = aux.did;
		sharedArchives = aux.sharedArchives;
		sharingUsers = aux.sharingUsers;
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
		return name3;
	}

}
