package unnamed;

/**
 * A string attribute that is not shown in the item form.
 */
public class TextAttribute extends StringAttribute {
	public String getTypeName() {
		return "TextAttribute";	// NON-NLS
	}
}
