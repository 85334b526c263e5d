/*
 * Pairs a version record with a vector of entities for archive storage and deep copying. Both
 * parts are read and written after the parent's fields, version first and then vector. isSaveable
 * reports false.
 */
package unnamed;

import java.io.IOException;

public final class VersionedVector extends Entity {

    private VersionRecord versionRecord;
    private BasicEntityVector vector;

    public final boolean isSaveable() {
        return false;
    }

    public final String getTypeName() {
        return "VersionedVector";
    }

    public final void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(in);
        this.versionRecord = (VersionRecord) in.readEntity("version");
        this.vector = (BasicEntityVector) in.readEntity("vector");
    }

    public final void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
        super.writeFields(out);
        out.writeObject("version", this.versionRecord);
        out.writeObject("vector", this.vector);
    }

    /**
     * The version record and vector are copied when present, so the clone does not share them; a
     * null part is left as super.clone produced it.
     */
    public final Object clone() throws CloneException {
        VersionedVector copy;
        copy = (VersionedVector) super.clone();
        if (this.versionRecord != null) {
            copy.versionRecord = (VersionRecord) this.versionRecord.clone();
        }
        if (this.vector != null) {
            copy.vector = (BasicEntityVector) this.vector.cloneVector();
        }
        return copy;
    }
}
