/*
 * A term that adds a manufacturer string to the base term data, reads and writes it after the base
 * fields, and keeps it when cloned.
 */
package unnamed;

import java.io.IOException;

public class BasicProductDescriptor extends Term {


    private String manufacturer;

    public BasicProductDescriptor() {}

    public BasicProductDescriptor(InputSource reader) {
        super(reader);
    }

    protected int getDefaultVersion() {
        return 1;
    }

    /**
     * The base clone makes the copy, and the manufacturer is then set on it; sharing the reference
     * is harmless because Java strings are immutable.
     */
    public Object clone() throws CloneException {
        BasicProductDescriptor copy = (BasicProductDescriptor)super.clone();
        copy.manufacturer = manufacturer;
        return copy;
    }

    /**
     * The base fields are read first so the stream position lines up with the order used by
     * writeFields.
     */
    public void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException,
            ValidationException {
        super.readFields(reader);
        manufacturer = reader.readString("manufacturer");
    }

    public void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
        writer.writeString(manufacturer);
    }

    public String getTypeName() {
        return "BasicProductDescriptor";
    }
}
