package unnamed;

/**
 * Base of the stored reports of refused actions.
 */
public abstract class Violation extends Entity {
}
