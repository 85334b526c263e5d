/*
 * An integrity violation tied to one array element: it adds an element index and a nested
 * violation (the reason) to the base violation data. Both extra fields are read and written after
 * the base fields, in the same order each way.
 */
package unnamed;

import java.io.IOException;

public final class ArrayIntegrityViolation extends IntegrityViolation {
    /**
     * Nested violation for the element; read through a cast, so a stored entity of any other type
     * raises ClassCastException.
     */
    private IntegrityViolation reason;
    private int index;

    public ArrayIntegrityViolation(InputSource input) {
        super(input);
    }

    public final String getTypeName() {
        return "ArrayIntegrityViolation";
    }

    public final void readFields(ArchiveReader reader)
            throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(reader);
        index = reader.readInt("index");
        reason = (IntegrityViolation)reader.readEntity("reason");
    }

    public final void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException {
        super.writeFields(output);
        output.writeInt("index", index);
        output.writeEntity("reason", reason);
    }
}
