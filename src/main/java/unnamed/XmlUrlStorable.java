/*
 * A string element whose type name is "XmlUrl"; copying is delegated unchanged to the superclass.
 */
package unnamed;

public final class XmlUrlStorable extends StringElement {
    public final String getTypeName() {
        return "XmlUrl";
    }

    public final void copyFrom(Object o) {
        super.copyFrom(o);
    }
}
