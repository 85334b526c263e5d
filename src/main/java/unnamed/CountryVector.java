/*
 * Gives a VectorBase subtype its fixed type name, CountryVector.
 */
package unnamed;

public final class CountryVector extends VectorBase {

    public final String getTypeName() {
        return "CountryVector";
    }
}
