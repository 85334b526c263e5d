/*
 * Vector of entities that writes a "Count" integer followed by one root record per element, and
 * reads that layout back by appending each root. cloneVector makes a new instance of the runtime
 * class holding a clone of every element.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

public class EntityVector extends XmlStorableVector {

    public EntityVector() {
    }

    public EntityVector(int initialCapacity) {
        super(initialCapacity);
    }

    public EntityVector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    public EntityVector(InputSource source) {
        super(source);
    }

    /**
     * Existing elements are kept and the read entities are appended after them; a zero or negative
     * count adds nothing.
     */
    public final void readFields(ArchiveReader h) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        int count = h.readInt("Count");
        Entity entity;

        for (; count > 0; count--) {
            // A root that is not an Entity fails the cast with a ClassCastException.
            entity = (Entity) h.readRoot();
            addElement(entity);
        }
    }

    public final void writeFields(DataWriter s) throws IOException, ArchiveException, ValidationException {
        // The count goes first so readFields knows how many root records follow.
        s.writeInt("Count", size());

        Enumeration elements = elements();
        while (elements.hasMoreElements()) {
            Entity entity = (Entity) elements.nextElement();
            s.writeRoot(entity);
        }
    }

    /**
     * The stored type name is "EntitiesVector", not the class name.
     */
    public String getTypeName() {
        return "EntitiesVector";
    }

    /**
     * Returns a clone of this vector, cloning each of its elements.
     *
     * @return      a clone of this vector
     * @see         unnamed.CloneException
     */
    public final Object cloneVector() {
        EntityVector result;
        try {
            try {
                // This needs an accessible no-argument constructor; a subclass therefore gets a
                // copy of its own class.
                result = (EntityVector) getClass().newInstance();
            } catch (IllegalAccessException ex) {
                throw new CloneException("illegal access, therefrom clone not supported");
            } catch (InstantiationException ex) {
                throw new CloneException("instantiation exception, therefrom clone not supported");
            }

            for (Enumeration e = elements(); e.hasMoreElements();) {
                // Each element's clone is added in place of the element itself, keeping the
                // original order.
                result.addElement(((Entity) e.nextElement()).clone());
            }
        } catch (CloneException ex) {
            throw new IllegalStateException("Entities vector should contain only cloneable() elements");
        }

        return result;
    }
}
