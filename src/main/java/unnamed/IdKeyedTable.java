package unnamed;

/**
 * Hash table that keys attribute sets by their identity.
 */
public final class IdKeyedTable extends HashCodeTable {

    protected final Object hashKey(Object value) {
        if (value instanceof AttributeSet) {
            AttributeSet set = (AttributeSet) value;
            // Sets with an id are keyed by that id, so two sets with equal ids share one key. Sets
            // without an id key on themselves.
            return set.hasId() ? set.getIdOrNull() : set;
        } else {
            return super.hashKey(value);
        }
    }
}
