package unnamed;

/**
 * Hash table that keys attribute sets by their identity.
 */
public final class IdKeyedTable extends HashCodeTable {

    protected final Object hashKey(Object value) {
        if (value instanceof AttributeSet) {
            AttributeSet val = ((AttributeSet) value);
            return val.hasId() ? (Object) val.getIdOrNull() : val;
        } else {
            return super.hashKey(value);
        }
    }
}
