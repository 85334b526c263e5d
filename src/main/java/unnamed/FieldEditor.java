package unnamed;

/**
 * A field editor that is started when a form shows a value and stopped to take the edited value.
 */
public abstract class FieldEditor {
	public abstract void start();

	/**
	 * Called after start, to take the edited value.
	 */
	public abstract void stop();
}
