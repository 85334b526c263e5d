package unnamed;

/**
 * A stored communication channel type term.
 */
public final class CommChannelType extends Term {
	public final String getTypeName() {
		return "CommChannelType";
	}
}
