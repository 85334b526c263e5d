/*
 * Abstract entity that adds a name string, read under the key Name after the inherited fields and
 * written after them in the same order.
 */
package unnamed;

import java.io.IOException;

// Not instantiated
public abstract class NamedEntity extends Entity {

    private String name;

    protected NamedEntity() {
    }

    public void readFields(ArchiveReader reader) throws IOException,ParseFormatException,ArchiveException,ValidationException{
        super.readFields(reader);
        name = reader.readString("Name");	// NON-NLS
    }

    public void writeFields(DataWriter writer) throws IOException,ArchiveException,ValidationException{
        super.writeFields(writer);
        writer.writeString(name);		
    }
}
