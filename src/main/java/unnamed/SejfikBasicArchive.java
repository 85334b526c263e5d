/*
 * An archive type that inherits reading, writing, copying and cloning from CaseBasicArchive and
 * only supplies its own type name.
 */
package unnamed;

import java.io.IOException;

public class SejfikBasicArchive extends CaseBasicArchive {

    /**
     * Each override here only delegates to the superclass; final stops subclasses from changing
     * that behavior.
     */
    @Override
    public final void readFields(ArchiveReader reader)
            throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(reader);
    }

    @Override
    public final void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
    }

    @Override
    public final void copyFrom(Entity entity) {
        super.copyFrom(entity);
    }

    @Override
    public final Object clone() throws CloneException {
        SejfikBasicArchive copy = (SejfikBasicArchive)super.clone();
        return copy;
    }

    @Override
    public final String getTypeName() {
        return "SejfikBasicArchive";
    }
}
