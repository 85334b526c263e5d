package unnamed;

import java.io.IOException;

public final class VersionedVector extends Entity {

    private VersionRecord version2;
    private BasicEntityVector vector;

    public final boolean isSaveable() {
        return false;
    }

    public final String getTypeName() {
        return "VersionedVector";
    }

    public final void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(in);
        this.version2 = (VersionRecord) in.readEntity("version");
        this.vector = (BasicEntityVector) in.readEntity("vector");
    }

    public final void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
        super.writeFields(out);
        out.writeObject("version", this.version2);
        out.writeObject("vector", this.vector);
    }

    public final Object clone() throws CloneException {
        VersionedVector copy;
        copy = (VersionedVector) super.clone();
        if (this.version2 != null) {
            copy.version2 = (VersionRecord) this.version2.clone();
        }
        if (this.vector != null) {
            copy.vector = (BasicEntityVector) this.vector.cloneVector();
        }
        return copy;
    }
}
