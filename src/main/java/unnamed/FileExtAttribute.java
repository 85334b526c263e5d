/*
 * A settings entry holding a file extension string that is stored after the base settings fields
 * and is never shown as visible.
 */
package unnamed;

import java.io.IOException;

public class FileExtAttribute extends SettingsBase {
    private String extension;

    public final boolean isVisible() {
        return false;
    }

    public final void readFields(ArchiveReader reader)
            throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(reader);
        extension = reader.readString("ext");
    }

    public final void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
        writer.writeString(extension);
    }

    /**
     * The cast means copying from any entity that is not a FileExtAttribute throws
     * ClassCastException.
     */
    public final void copyFrom(Entity entity) {
        super.copyFrom(entity);
        extension = ((FileExtAttribute)entity).extension;
    }

    public final String getTypeName() {
        return "FileExtAttribute";
    }
}
