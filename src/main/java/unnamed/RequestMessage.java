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
     * @param h     archive reader
     * @exception   IOException if reading fails
     */
    public final void readBody(ArchiveReader h)
            throws IOException, ParseFormatException,
            ArchiveException, ValidationException {
        super.readBody(h);
        request = (AttributeSet) h.readEntity("Request");
    }

    /**
     * Implements the archive saving operation
     * @param s     data writer handle
     * @exception   IOException if the internal save operations fails
     */
    public final void writeBody(DataWriter s)
            throws IOException, ArchiveException, ValidationException {
        super.writeBody(s);
        s.writeEntity("Request", request);
    }
}
