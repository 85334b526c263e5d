/*
 * Entity vector subtype that differs from its parent only in the type name it reports.
 */
package unnamed;

public final class DatedEntityVector extends StandardEntityVector {

	public final String getTypeName() {
		return "DatedEntityVector";	// NON-NLS
	}
	
}
