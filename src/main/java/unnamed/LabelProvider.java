package unnamed;

/**
 * Interface to provide labels.
 */
public interface LabelProvider {
    /**
     * Provides a label
     * @param bShort true to provide a shortened version
     * @param sLongVersion the long version of the text
     * @return the label
     */
    abstract String label(boolean bShort, String sLongVersion);

}
