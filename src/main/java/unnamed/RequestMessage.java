package unnamed;

import java.io.IOException;

/**
 * Message carrying a request.
 */
public final class RequestMessage extends EventRecord {

    private AttributeSet request;

    public RequestMessage() {
    }

    public RequestMessage(InputSource source) {
        super(source);
    }

    public final String getTypeName() {
        return "RequestMessage";
    }

    /* Infrastructural methods */
    /**
     * Implements the archive loading operation
     * @param reader     archive reader
     * @exception   IOException if reading fails
     */
    public final void readBody(ArchiveReader reader)
            throws IOException, ParseFormatException,
            ArchiveException, ValidationException {
        super.readBody(reader);
        request = (AttributeSet) reader.readEntity("Request");
    }

    /**
     * Implements the archive saving operation
     * @param writer     data writer handle
     * @exception   IOException if the internal save operations fails
     */
    public final void writeBody(DataWriter writer)
            throws IOException, ArchiveException, ValidationException {
        super.writeBody(writer);
        writer.writeEntity("Request", request);
    }
}
