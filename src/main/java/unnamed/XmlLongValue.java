/*
 * XML node holding a single long, serialized under the field name "Content" and copied between
 * nodes of the same type.
 */
package unnamed;

import java.io.IOException;

public final class XmlLongValue extends XmlNode {
    private long content;

    public final boolean isContentOnly() {
        return true;
    }

    public final String getTypeName() {
        return "XmlLong";
    }

    public final void writeFields(DataWriter writer) throws IOException {
        writer.write("Content", this.content);
    }

    public final void readFields(ArchiveReader reader) throws ParseFormatException {
        this.content = reader.readLong("Content");
    }

    public final void copyFrom(Object source) {
        super.copyFrom(source);
        // The source must be an XmlLongValue. Any other type fails with ClassCastException after
        // the base fields have been copied.
        XmlLongValue other = (XmlLongValue)source;
        this.content = other.content;
    }

}
