package unnamed;

final class SaveAndExitAction implements Action {
	private ExitScreenFactory owner;

	SaveAndExitAction(ExitScreenFactory owner) {
		this.owner = owner;
	}

	public final void perform() {
		// Saves through the owner's midlet, giving no screen to show.
		owner.midlet.saveAndShow(null);
	}
}
