package unnamed;

public final class CommitOperation extends EntityOperation {

	/**
	 * Commits each entity the operation is run on.
	 */
	public final void process(EntityStateMachine entity) {
		entity.commit();
	}
}
