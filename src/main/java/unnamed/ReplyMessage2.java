package unnamed;

import java.io.IOException;

public final class ReplyMessage2 extends EventRecord {
    private AttributeSet reply = null;

    public ReplyMessage2() {
    }

    public ReplyMessage2(InputSource source) {
        super(source);
    }

    public final String getTypeName() {
        return "ReplyMessage";
    }

    public final void readBody(ArchiveReader reader) throws IOException,
            ParseFormatException, ArchiveException, ValidationException {
        super.readBody(reader);
        reply = (AttributeSet) reader.readEntity("Reply");
    }

    public final void writeBody(DataWriter writer) throws IOException,
            ArchiveException, ValidationException {
        super.writeBody(writer);
        writer.write("Reply", reply);
    }

}
