package unnamed;

/**
 * Marker for the parameters handed to a cipher (keys).
 */
public interface CipherParameters {
}
