package unnamed;

public final class DatedEntityVector extends TermVector {

	public final String getTypeName() {
		return "DatedEntityVector";	// NON-NLS
	}
	
}
