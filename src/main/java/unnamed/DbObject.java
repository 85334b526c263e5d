/*
 * Adds a numeric database id to a persistent object; it defaults to 0 and is serialized under the
 * key "DbId" after the superclass fields. Reads and writes keep the same order, so archived data
 * stays aligned.
 */
package unnamed;

import java.io.IOException;

public abstract class DbObject extends PersistentObject{

	public long dbId=0;


	public DbObject() {
		super();
	}

	public DbObject(InputSource in) {
		super(in);
	}

	public DbObject(long dbId) {
		this.dbId = dbId;
	}

    /**
     * Get the db internal id of this object.
     */
    public long getDbId() {
        return dbId;
    }

    /**
     * Set the db id of this object.
     */
    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

	public void readFields(ArchiveReader in) throws IOException,
	ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		dbId = in.readLong("DbId");
	}

	public void writeFields(DataWriter out) throws IOException,
	ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeLong("DbId", dbId);
	}

	/**
	 * The argument must be a DbObject, or the cast throws ClassCastException; the superclass state
	 * is copied first.
	 */
	public void copyFrom(Entity e) {
		super.copyFrom(e);
		dbId=((DbObject)e).dbId;
	}
}
