package unnamed;

/**
 * Base class for persistent entities.
 */
public abstract class PersistentObject extends EntityStateMachine {

    public PersistentObject() {
        super();
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Creates the object from the given input.
     */
    public PersistentObject(InputSource in) {
        super(in);
    }

    public int getVersion() {
        return version;
    }
}
