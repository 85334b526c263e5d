package unnamed;

public abstract class RecordFactory extends XmlNode {

    protected RecordFactory() {
    }

    /**
     * Builds a new record of the given item type for the catalog.
     */
    public abstract Record createRecord(ItemDef def, CaseAppliArchive catalog)
            throws ParseFormatException, CloneException;
}
