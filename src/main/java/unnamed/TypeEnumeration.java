package unnamed;

/**
 * A stored vector of type terms.
 */
public abstract class TypeEnumeration extends XmlStorableVector {
}
