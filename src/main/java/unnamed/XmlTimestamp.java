/*
 * XML node whose whole content is one DateTime, persisted under a content field. Its millisecond
 * value, as decimal text, is the node's identity key.
 */
package unnamed;

import java.io.IOException;

public final class XmlTimestamp extends XmlNode implements Identifiable {
    private DateTime value;
	public final String getKey() {
        // Throws NullPointerException when no value has been read or copied yet.
        return Long.toString(value.getTime());
	}
	
	public final boolean isContentOnly() {
		return true;
	}
    
    public final String getTypeName() {
        return "XmlTimestamp";	// NON-NLS
    }
    
    public final void writeFields(DataWriter writer) throws IOException {
        writer.writeDateTime("Content", value);	// NON-NLS
    }
    
    public final void readFields(ArchiveReader reader) {
        value = reader.readDateTime("Content");	// NON-NLS
    }
    
    public final void copyFrom(Object other) {
        super.copyFrom(other);
        // Builds a new DateTime from the source's milliseconds, so the two nodes do not share one
        // mutable Date.
        value = new DateTime(((XmlTimestamp) other).value.getTime());
    }
}
