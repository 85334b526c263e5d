package unnamed;

import java.util.Hashtable;

/**
 * A hash table whose keys are computed from the stored values.
 */
public class HashCodeTable extends Hashtable {
	protected Object hashKey(Object value) {
		return value;
	}
}
