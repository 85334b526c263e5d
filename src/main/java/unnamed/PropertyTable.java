package unnamed;

import java.util.Hashtable;

public class PropertyTable extends Hashtable implements ItemCollection {
    public PropertyTable(ArchiveReader reader) {
    }

    public PropertyTable() {
    }
}
