/*
 * Action that shows the midlet's current screen again on its display.
 */
package unnamed;

final class ReturnAction implements Action {
	private ExitScreenFactory owner;
	
	ReturnAction(ExitScreenFactory owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.midlet.display.show(owner.midlet.currentScreen);
	}
}
