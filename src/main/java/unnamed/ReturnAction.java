package unnamed;

final class ReturnAction implements Action {
	private LockOrExitScreenFactory owner;
	
	ReturnAction(LockOrExitScreenFactory owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.lockScreen.display.show(owner.lockScreen.currentScreen);
	}
}
