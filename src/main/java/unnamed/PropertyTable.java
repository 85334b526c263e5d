/*
 * Hashtable also typed as HeaderAttributes; both constructors start it empty.
 */
package unnamed;

import java.util.Hashtable;

public class PropertyTable extends Hashtable implements HeaderAttributes {
    public PropertyTable(ArchiveReader reader) {
    }

    public PropertyTable() {
    }
}
