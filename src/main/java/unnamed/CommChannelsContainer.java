/*
 * Entity vector that reports CommChannels as its type name.
 */
package unnamed;

public final class CommChannelsContainer extends StandardEntityVector {		
	
	public final String getTypeName() {
		return "CommChannels";
	}
	
}
