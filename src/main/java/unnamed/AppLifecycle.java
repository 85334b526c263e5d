package unnamed;

/**
 * Marks the application MIDlet.
 */
public interface AppLifecycle {
}
