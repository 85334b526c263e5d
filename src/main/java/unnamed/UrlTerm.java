/*
 * Term subtype that adds a Uri, built from the "URL" string after the inherited fields are read
 * and written back as its string form.
 */
package unnamed;

import java.io.IOException;

public class UrlTerm
        extends Term {

    private Uri url;

    public UrlTerm() {
    }

    public UrlTerm(final InputSource source) {
        super(source);
    }

    public String getTypeName() {
        return "UrlTerm";
    }

    public void readFields(final ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(in);
        url = new Uri(in.readString("URL"));
    }

    public void writeFields(final DataWriter out) throws IOException, ArchiveException, ValidationException {
        super.writeFields(out);
        // Assumes url was set by readFields, since an instance from the no-argument constructor
        // has no url.
        out.writeString(url.toString());
    }
}
