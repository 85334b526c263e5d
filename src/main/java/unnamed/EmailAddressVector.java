/*
 * Entity vector type with its own reported name; both constructors defer to EntityVector.
 */
package unnamed;

public final class EmailAddressVector extends EntityVector
{
    public EmailAddressVector() {
    }
    
    public EmailAddressVector(final InputSource inputSource) {
        super(inputSource);
    }
    
    @Override
    public final String getTypeName() {
        return "EmailAddressVector";
    }
}
