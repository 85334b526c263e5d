/*
 * A Runnable that, when run, either shuts the application down or switches the owner's display to
 * one screen.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Either destroys the application or shows the given screen.
 */
final class ExitTask implements Runnable {
    private AppMidlet owner;
    private final boolean exitApp;
    private final Displayable displayable;

    ExitTask(AppMidlet owner, boolean exit, Displayable displayable) {
        this.owner = owner;
        this.exitApp = exit;
        this.displayable = displayable;
    }

    public final void run() {
        if (exitApp) {
            owner.destroyApp(false);
        } else if (displayable != null) {
            owner.display.show(displayable);
        }
    }
}
