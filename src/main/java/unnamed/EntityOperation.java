package unnamed;

/**
 * An operation applied to entities that accept it.
 */
public abstract class EntityOperation {
	/**
	 * Applies the operation to one entity.
	 */
	public abstract void process(EntityStateMachine entity);
}
