package unnamed;

import java.util.Enumeration;

/**
 * A stored vector of entities (type "StandardEntityVector").
 */
public class TermVector extends XmlStorableVector {
	public TermVector() {
	}

	public TermVector(int initialCapacity) {
		super(initialCapacity);
	}

	public TermVector(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	public TermVector(InputSource source) {
		super(source);
	}

	public String getTypeName() {
		return "StandardEntityVector";
	}

	public final void accept(EntityOperation context) {
		for (Enumeration e = elements(); e.hasMoreElements();)
			((EntityStateMachine) e.nextElement()).accept(context);
	}

	public final void commitAll() {
		for (Enumeration e = elements(); e.hasMoreElements();)
			((EntityStateMachine) e.nextElement()).commit();
	}
}
