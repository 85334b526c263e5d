package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Runs a task on the archive and reports errors to the application.
 */
final class ActionThread extends Thread {
    private AppMidlet owner;
    private final int action;
    private final Runnable task;
    private final Displayable displayable;

    ActionThread(AppMidlet owner, int action, Runnable task, Displayable error) {
        this.owner = owner;
        this.action = action;
        this.task = task;
        this.displayable = error;
    }

    /*
     * Executes the runnable.
     */
    public final void run() {
        try {
            switch (action) {
            case 0:
                owner.archive.flushLicenseSettings(task);
                break;
            case 1:
                owner.archive.runSynchronized(task);
                break;
            }
        } catch (Exception ex) {
            // Report error to the application
            owner.reportError(displayable, ex);
        }
    }
}
