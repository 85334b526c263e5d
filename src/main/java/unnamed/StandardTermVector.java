/*
 * Entity vector subtype whose constructors pass capacity, growth increment or an input source
 * straight to the parent. It differs from the parent only in its reported type name.
 */
package unnamed;

public class StandardTermVector extends StandardEntityVector {
	
	public StandardTermVector() {
	}
	
	public StandardTermVector(int initialCapacity) {
		super(initialCapacity);
	}
	
	public StandardTermVector(int initialCapacity, int increment) {
		super(initialCapacity, increment);
	}

	public StandardTermVector(InputSource reader){
		super(reader);
	}

	public String getTypeName(){
		return "StandardTermVector";	// NON-NLS
	}

}
