/*
 * Term subtype whose only behavior is reporting its type name.
 */
package unnamed;

public final class Salutation extends Term
{
    @Override
    public final String getTypeName() {
        return "Salutation";
    }
}
