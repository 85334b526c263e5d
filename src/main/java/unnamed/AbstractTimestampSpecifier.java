package unnamed;

/**
 * Base of stored time specifications.
 */
public abstract class AbstractTimestampSpecifier extends Entity {
}
