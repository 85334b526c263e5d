package unnamed;

/**
 * A stored vector of list entries.
 */
public abstract class VectorBase extends XmlStorableVector {
}
