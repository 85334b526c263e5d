/*
 * A Hashtable of string keys to AttributeSet values that can write itself to and read itself from
 * the archive format. Its fields are written as a count followed by key and value pairs, and read
 * back in the same layout. Identity methods report no id of their own, and duplicate makes a new
 * table holding the same value objects.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class StorableHashtable extends Hashtable implements AttributeSet {

    /**
     * Written into every header as the format version.
     */
    private static int formatVersion = 1;

    /**
     * Starts at 1 and is only compared with itself, so hasChanged always returns true.
     */
    private int storedVersion;
    /**
     * Starts as "0" and no method here assigns it, so getIdOrNull returns null for any table built
     * by the constructor.
     */
    private String storableId;

    public StorableHashtable() {
        storedVersion = 1;
        storableId = "0";
    }

    public final boolean hasId() {
        return false;
    }

    public final void flush() {
    }

    public final String getId() {
        return "0";
    }

    public final void setId(String label) {
    }

    public final String getIdOrNull() {
        if (!storableId.equals("0")) {
            return storableId;
        }
        return null;
    }

    public final String getTypeName() {
        return "XmlStorablesHashtable";
    }

    public final boolean hasChanged() {
        int rev = storedVersion;
        if (rev > storedVersion) {
            return false;
        }
        return true;
    }

    public final void readAttributes(HeaderAttributes collection) {
        // Empty
    }

    public final void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        int item;
        int i;
        // Reads Count pairs; a Count of zero or less reads nothing.
        for (i = item = in.readInt("Count"); i > 0; i--) {
            String key = in.readString("key");
            AttributeSet value = (AttributeSet) in.readRoot();
            // A null value is skipped because a Hashtable cannot store null.
            if (value != null) {
                put(key, value);
            }
        }
    }

    public final void writeHeader(DataWriter out) {
        out.writeAttribute("jxml:version", formatVersion);
        out.writeObject("jxml:id", (Object) storableId);
    }

    public final void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
        // The count is written first so readFields knows how many pairs follow; pairs come in the
        // table's enumeration order.
        out.writeInt("Count", size());
        Enumeration keys = keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            AttributeSet value = (AttributeSet) get(key);
            out.writeString(key);
            out.writeObject(value);
        }
    }

    public final Object duplicate() {
        try {
            StorableHashtable newTable;
            try {
                // The copy has the same runtime class and is filled with the same value objects,
                // not copies of them.
                newTable = (StorableHashtable) getClass().newInstance();
            } catch (IllegalAccessException e) {
                throw new CloneException("XmlStorablesHashtable illegal access, therefrom clone not supported");
            } catch (InstantiationException e) {
                throw new CloneException("XmlStorablesHashtable instantiation exception, therefrom clone not supported");
            }
            Enumeration keys = keys();
            while (keys.hasMoreElements()) {
                Object eKey = keys.nextElement();
                Object eObj = get(eKey);
                if (eObj != null) {
                    newTable.put(eKey, eObj);
                }
            }
            return newTable;
        } catch (CloneException e) {
            // Any failure to create the copy surfaces as an IllegalStateException.
            throw new IllegalStateException("XmlStorablesHashtable vector should contain only cloneable() elements");
        }
    }
}
