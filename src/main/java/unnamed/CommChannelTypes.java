/*
 * Type enumeration whose only own behaviour is reporting the type name "CommChannelTypes".
 */
package unnamed;

public final class CommChannelTypes extends TypeEnumeration {

    public final String getTypeName() {
        return "CommChannelTypes";
    }
}
