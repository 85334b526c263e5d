/*
 * XML integer value type that only overrides its reported type name.
 */
package unnamed;

public final class ElementsListDelimiter extends XmlIntValue
{
    @Override
    public final String getTypeName() {
        return "ElementsListDelimiter";
    }
}
