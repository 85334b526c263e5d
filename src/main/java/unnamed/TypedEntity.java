/*
 * Standard entity that carries an extra type string, read and written after the inherited fields.
 */
package unnamed;

import java.io.IOException;

public final class TypedEntity extends StandardEntity {

    private String entityType;

    public TypedEntity(String entityType) {
        this.entityType = entityType;
    }

    public final String getTypeName() {
        return "TypedStandardEntity";
    }

    public final void readFields(ArchiveReader h)
            throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(h);
        // The value read here replaces the one given to the constructor.
        entityType = h.readString("type");
    }

    public final void writeFields(DataWriter s)
            throws IOException, ArchiveException, ValidationException {
        super.writeFields(s);
        s.writeString(entityType);
    }
}
