package unnamed;

public final class Processor extends Context {

	public final void process(EntityStateMachine entityStateMachine) {
		entityStateMachine.commit();
	}
}
