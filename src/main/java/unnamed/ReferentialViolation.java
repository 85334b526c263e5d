package unnamed;

import java.io.IOException;

public final class ReferentialViolation
        extends IntegrityViolation {

    private PersistentObject referencedEntity = null;

    public ReferentialViolation(String entityId) {
        super(entityId);
    }

    public final String getTypeName() {
        return "ReferentialIntegrityViolation";
    }

    public final void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(reader);
        referencedEntity = (PersistentObject) reader.readEntity("ReferencedEntity");
    }

    public final String toString() {
        return "Referential integrity exception";
    }

    public final void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
        writer.writeEntity("ReferencedEntity", referencedEntity);
    }
}
