package unnamed;

public final class CommChannelsContainer extends TermVector {		
	
	public final String getTypeName() {
		return "CommChannels";
	}
	
}
