/*
 * A Term subtype whose only behaviour is reporting the fixed type name AddressType.
 */
package unnamed;

public final class AddressType extends Term {
    public AddressType() {
    }


    public final String getTypeName() {
        return "AddressType";
    }
}
