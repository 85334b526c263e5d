/*
 * Registers an attribute under the type name "EmailAddress" on top of UrlTerm, adding no fields,
 * so its reading and writing fall entirely to the parent class.
 */
package unnamed;

import java.io.IOException;

public final class EmailAddressAttr extends UrlTerm
{

    public EmailAddressAttr(InputSource source) { super(source); }

    public EmailAddressAttr() { }

    public final String getTypeName()
    { return "EmailAddress"; }

    public final void readFields(ArchiveReader reader)
        throws IOException, ParseFormatException, ArchiveException,
               ValidationException {
        super.readFields(reader);
    }

    public final void writeFields(DataWriter writer)
        throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
    }

}
