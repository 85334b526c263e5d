/*
 * Vector that stores itself as an attribute set. The header writes the static format version and
 * the id; fields write a count followed by each element, and reading appends that many elements
 * from readRoot. The version and id come from an InputSource, and isVersionSupported compares that
 * version with the static one.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class XmlStorableVector extends Vector implements AttributeSet {
    private static int formatVersion = 1;
    private int storedVersion = 1;
    private String xmlId = "0";

    public XmlStorableVector() {
    }

    public XmlStorableVector(int initialCapacity) {
        super(initialCapacity);
    }

    public XmlStorableVector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    public XmlStorableVector(InputSource source) {
        this.xmlId = source.id;
        // The source's depth is taken as the stored format version.
        this.storedVersion = source.depth;
    }

    public final boolean hasId() {
        return false;
    }

    /**
     * "0" is the default id and is reported as no id.
     */
    public final String getIdOrNull() {
        if (!this.xmlId.equals("0")) {
            return this.xmlId;
        }
        return null;
    }

    public final boolean isVersionSupported() {
        if (this.storedVersion > formatVersion) {
            return false;
        }
        return true;
    }

    /**
     * Only stored versions above 1 need a jxml:contains attribute; it is removed and must parse as
     * an int, but its value is not compared with the count.
     */
    public final void readAttributes(HeaderAttributes attributes) throws ParseFormatException {
        if (this.storedVersion > 1) {
            XmlAttribute contains;
            if ((contains = (XmlAttribute) attributes.remove("jxml:contains")) == null) {
                throw new ParseFormatException("XmlStorableVector: Wrong number of objects contained");
            }
            Integer.parseInt(contains.value);
        }
    }

    @Override
    public void readFields(ArchiveReader iXmlReader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        int count;
        for (int i = count = iXmlReader.readInt("Count"); i > 0; --i) {
            this.addElement((AttributeSet) iXmlReader.readRoot());
        }
    }

    public final void onWriteStart() {
    }

    public final String getId() {
        return this.xmlId;
    }

    /**
     * The argument is ignored, so the id keeps its current value.
     */
    public final void setId(String id) {
    }

    @Override
    public final void writeHeader(DataWriter iXmlWriter) {
        iXmlWriter.writeField("jxml:version", formatVersion);
        iXmlWriter.writeField("jxml:id", (Object) this.xmlId);
    }

    @Override
    public void writeFields(DataWriter iXmlWriter) throws IOException, ArchiveException, ValidationException {
        iXmlWriter.writeItem("Count", this.size());
        Enumeration enumeration = this.elements();
        while (enumeration.hasMoreElements()) {
            iXmlWriter.writeItem((AttributeSet) enumeration.nextElement());
        }
    }

    public String getTypeName() {
        return "XmlStorableVector";
    }

    public final void addAllFrom(XmlStorableVector other) {
        if (other == null) {
            return;
        }
        Enumeration enumeration = other.elements();
        while (enumeration.hasMoreElements()) {
            this.addElement(enumeration.nextElement());
        }
    }

    /**
     * Returns a new empty instance of the runtime class; elements are not copied, and the class
     * needs an accessible no-argument constructor.
     */
    public Object cloneVector() throws CloneException {
        try {
            return this.getClass().newInstance();
        }
        catch (IllegalAccessException illegalAccessException) {
            throw new CloneException("illegal access, therefrom clone not supported");
        }
        catch (InstantiationException instantiationException) {
            throw new CloneException("instantiation exception, therefrom clone not supported");
        }
    }
}
