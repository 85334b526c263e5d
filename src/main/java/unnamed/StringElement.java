/*
 * Wraps a single string that is stored as the element's content alone, with no nested fields. save
 * writes just the string, and load reads it from the Content entry.
 */
package unnamed;

import java.io.IOException;

public class StringElement
        extends XmlNode {

    private String content;

    public final boolean isContentOnly() {
        return true;
    }

    public String getTypeName() {
        return "XmlString";
    }

    @Override
    public void save(DataWriter out) throws IOException {
        // Only the content is written, without calling the parent's save.
        out.writeString(content);
    }

    @Override
    public void load(ArchiveReader in) throws ParseFormatException {
        content = in.readString("Content");
    }

    @Override
    public void copyFrom(final Object o) {
        super.copyFrom(o);
        // The source must be a StringElement, or the cast fails after the parent has already
        // copied its part.
        content = ((StringElement) o).content;
    }
}
