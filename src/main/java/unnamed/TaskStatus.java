/*
 * Term subtype with a fixed type name; its constructors defer to Term.
 */
package unnamed;

public final class TaskStatus extends Term {

    public TaskStatus() {
    }

    public TaskStatus(long uid, String content, String label) {
        super(uid, content, label);
    }

    public final String getTypeName() {
        return "TaskStatus";
    }
}
