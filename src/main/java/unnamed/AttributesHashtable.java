/*
 * Stores XML nodes in a hashtable keyed by each node's name and serializes them as a count
 * followed by the nodes, behind a header that carries the format version and the identifier. The
 * identifier and the stored version come from an InputSource when one is given, and isValid then
 * rejects data written by a newer format.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class AttributesHashtable
    extends Hashtable implements AttributeSet  {

    /**
     * Format version written in every header; isValid accepts stored versions up to this value.
     */
    private static int formatVersion = 1;

    private int storedVersion = 1;
    private String identifier = "0";


    public AttributesHashtable() {

    }

    public AttributesHashtable(InputSource source) {
            this.identifier = source.getId();
            this.storedVersion = source.getSequence();
    }

    public final boolean hasId() {
        return false;
    }

    public final void reset() {
    }

    public final String getId() {
        return "0";
    }

    public final void setId(String tag) {
    }

    public final String getIdOrNull() {
        // The identifier "0" means no identifier, so it is reported as null.
        String id = (this.identifier.equals("0") ? null
                : this.identifier);
        return id;
    }

    public final String getTypeName() {
        return "AttributesHashtable";
    }

    public final boolean isValid() {
        // Example: a stored version of 2 against format version 1 gives false, while 0 or 1 gives
        // true.
        return this.storedVersion > formatVersion ? false : true;
    }

    public final void readAttributes(HeaderAttributes collection) {
    }

    public final void readFields(ArchiveReader reader) throws IOException,
        ParseFormatException, ArchiveException, ValidationException {
        // The count comes first because writeFields writes size() before the nodes. Entries read
        // as null are skipped, and a later node with the same name replaces an earlier one.
        int count = reader.readInt("Count");

        for (; count > 0; --count) {
            Object entry;
            XmlNode node;
            if ((node = (XmlNode)(entry = reader.readRoot())) != null) {
                this.put(node.getName(), node);
            }
        }

    }


    public final void writeHeader(DataWriter writer) {
        writer.write("jxml:version", formatVersion);
        writer.write("jxml:id", (Object) this.identifier);
    }

    public final void writeFields(DataWriter writer) throws IOException,
        ArchiveException, ValidationException {
        writer.append("Count", this.size());
        Enumeration elements = this.elements();

        while (elements.hasMoreElements())
            writer.append((XmlNode)elements.nextElement());

    }

}
