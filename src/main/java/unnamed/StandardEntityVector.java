package unnamed;

import java.util.Enumeration;

/**
 * A stored vector of entities (type "StandardEntityVector").
 */
public class StandardEntityVector extends XmlStorableVector {
	public StandardEntityVector() {
	}

	public StandardEntityVector(int initialCapacity) {
		super(initialCapacity);
	}

	public StandardEntityVector(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	public StandardEntityVector(InputSource source) {
		super(source);
	}

	public String getTypeName() {
		return "StandardEntityVector";
	}

	/**
	 * Every element must be an EntityStateMachine. Otherwise the cast fails partway, after earlier
	 * elements were already visited.
	 */
	public final void accept(EntityOperation context) {
		for (Enumeration e = elements(); e.hasMoreElements();)
			((EntityStateMachine) e.nextElement()).accept(context);
	}

	/**
	 * Same cast rule as accept; elements before a failure stay committed.
	 */
	public final void commitAll() {
		for (Enumeration e = elements(); e.hasMoreElements();)
			((EntityStateMachine) e.nextElement()).commit();
	}
}
