/*
 * A TaskBase subtype with one text value, read under the "Text" key after the inherited fields and
 * written after them in the same order.
 */
package unnamed;

import java.io.IOException;

public final class LogEntry extends TaskBase {

    private String text;

    public final String getTypeName() {
        return "LogEntry";
    }

    public final void load(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.load(in);
        text = in.readString("Text");
    }

    public final void save(DataWriter out) throws IOException, ArchiveException, ValidationException {
        super.save(out);
        out.writeString(text);
    }
}
