package unnamed;

import java.util.Enumeration;

/**
 * Vector that represents a list of entities to simplify de/serialization.
 */
public class BasicEntityVector extends EntityVector {
	public BasicEntityVector() {
	}

	public BasicEntityVector(int capacity) {
		super(capacity);
	}

	public BasicEntityVector(int capacity, int increment) {
		super(capacity, increment);
	}

	public BasicEntityVector(InputSource source) {
		super(source);
	}

	public final void addAll(BasicEntityVector other) {
		Enumeration elements = other.elements();

		while (elements.hasMoreElements()) {
			this.addElement(elements.nextElement());
		}

	}

	/**
	 * Returns the type name used for this entity in the data model.
	 * @return the type name token for BasicEntityVector records
	 */
	public String getTypeName() {
		return "BasicEntityVector";
	}
}
