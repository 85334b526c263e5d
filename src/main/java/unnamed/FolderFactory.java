package unnamed;

/**
 * Makes a new, empty folder of an item type.
 */
public class FolderFactory extends RecordFactory {
	public Record createRecord(ItemDef def, CaseAppliArchive catalog) {
		// The folder takes the item type's name.
		return new Folder(def.name, def);
	}

	public String getTypeName() {
		return "FolderFactory";
	}
}
