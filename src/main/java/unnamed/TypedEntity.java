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

    public final void readFields(ArchiveReader reader)
            throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(reader);
        entityType = reader.readString("type");
    }

    public final void writeFields(DataWriter writer)
            throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
        writer.writeString(entityType);
    }
}
