/*
 * Holds a named, versioned entity: a key prefix, a short id, a maximum id, a table of shared
 * archives and a vector of sharing users. readFields and writeFields persist these after the
 * superclass fields, in the same order. The key counter is derived from the prefix and maxId and
 * is transient, so it is built in the constructor or lazily on first access. copyFrom shares the
 * source's table and vector, while clone gives the copy its own.
 */
package unnamed;

import java.io.IOException;

public class Localization extends NamedVersionable {

	private String keyPrefix;
	private short did;
	private int maxId;

	private EntityTable sharedArchives;

	private StandardEntityVector sharingUsers;

	private transient NamedCounter keyCounter;

	/**
	 * Leaves every field at its default; the counter is created only when getKeyCounter is first
	 * called.
	 */
	public Localization() {
	}

	public Localization(String name, String keyPrefix, short did) {
		super(name);
		// A new instance starts its counter at maxId 1 with the given prefix.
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

	/**
	 * Reads prefix, maxId, did, then the shared table and the user vector; this must stay in step
	 * with writeFields.
	 */
	public final void readFields(ArchiveReader r) throws IOException,
			ParseFormatException, ArchiveException, ValidationException {
		super.readFields(r);
		keyPrefix = r.readString("did");
		maxId = r.readInt("maxId");

		did = r.readShort("did");

		sharedArchives = (EntityTable) r.readEntity("juveSharedArchives");

		sharingUsers = (StandardEntityVector) r.readEntity("sharingUsers");
	}

	public final void writeFields(DataWriter w) throws IOException,
			ArchiveException, ValidationException {
		super.writeFields(w);
		w.writeString(keyPrefix);
		w.writeInt("maxId", maxId);
		w.writeShort("did", did);

		w.writeObject("juveSharedArchives", sharedArchives);

		w.writeObject("sharingUsers", sharingUsers);

	}

	/**
	 * Assigns references, so afterwards this object and the source hold the same table and vector.
	 * Passing an entity that is not a Localization throws ClassCastException.
	 */
	public final void copyFrom(Entity e) {
		super.copyFrom(e);
		Localization source = (Localization) e;
		keyPrefix = source.keyPrefix;
		maxId = source.maxId;
		did = source.did;
		sharedArchives = source.sharedArchives;
		sharingUsers = source.sharingUsers;
	}

	/**
	 * Non-null table and vector are replaced by copies in the clone, so changing them on the clone
	 * leaves this object's collections untouched.
	 */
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
