/*
 * XML node whose whole content is one int, stored under the key Content, which isContentOnly
 * reports.
 */
package unnamed;

import java.io.IOException;

public class XmlIntValue extends XmlNode {
    private int value;
	
	public final boolean isContentOnly() {
		return true;
	}
    
    public String getTypeName() {
        return "XmlInt";	// NON-NLS
    }
    
    /**
     * Unlike copyFrom, neither writeFields nor readFields calls the superclass, so only the int is
     * stored.
     */
    public final void writeFields(DataWriter writer) throws IOException {
        writer.writeInt("Content", value);	// NON-NLS
    }
    
    public final void readFields(ArchiveReader reader) throws ParseFormatException {
        value = reader.readInt("Content");	// NON-NLS
    }
    
    public final void copyFrom(Object other) {
        super.copyFrom(other);
        value = ((XmlIntValue)other).value;
    }
}
