/*
 * Checked exception for parse failures; its message is prefixed with the type name and id of an
 * optional attribute set being processed, or with null when none was given.
 */
package unnamed;

public class ParseFormatException extends Exception {

    private AttributeSet owner = null;

    public ParseFormatException(String message) {
        super(message);
    }

    public ParseFormatException(AttributeSet current, String message) {
        super(message);
        this.owner = current;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (this.owner == null) {
            return "Parsing format exception; current object = null; " + message;
        }
        return "Parsing format exception; current object = " + this.owner.getTypeName() + " id= " + this.owner.getId() + "; " + message;
    }
}
