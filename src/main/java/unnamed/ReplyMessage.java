/*
 * Event record that also carries a reply attribute set, read and written under the name "Reply"
 * after the base record's body.
 */
package unnamed;

import java.io.IOException;

public final class ReplyMessage extends EventRecord {
    /**
     * Null until readBody sets it.
     */
    private AttributeSet reply = null;

    public ReplyMessage() {
    }

    public ReplyMessage(InputSource source) {
        super(source);
    }

    public final String getTypeName() {
        return "ReplyMessage";
    }

    public final void readBody(ArchiveReader reader) throws IOException,
            ParseFormatException, ArchiveException, ValidationException {
        // The base body goes first, in the same order writeBody uses.
        super.readBody(reader);
        reply = (AttributeSet) reader.readEntity("Reply");
    }

    public final void writeBody(DataWriter writer) throws IOException,
            ArchiveException, ValidationException {
        super.writeBody(writer);
        writer.write("Reply", reply);
    }

}
