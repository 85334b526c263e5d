package unnamed;

import java.util.Calendar;

/**
 * Calendar that computes neither fields nor time.
 */
public abstract class StubCalendar extends Calendar {

    protected final void computeFields() {
    }

    protected final void computeTime() {
    }
}
