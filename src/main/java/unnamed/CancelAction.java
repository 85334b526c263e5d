package unnamed;

import javax.microedition.lcdui.Displayable;

final class CancelAction implements Action {
	private LockOrExitScreenFactory owner;

	CancelAction(LockOrExitScreenFactory owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.lockScreen.saveAndShow((Displayable) null);
	}
}
