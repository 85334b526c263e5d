package unnamed;

/**
 * Base of stored tasks and log entries.
 */
public abstract class TaskBase extends XmlNode {
}
