package unnamed;

/**
 * Makes a new, empty folder of an item type.
 */
public class FolderFactory extends AbstractHandler {
	public Record handle(ItemDef def, CaseAppliArchive catalog) {
		return new Folder(def.name, def);
	}

	public String getTypeName() {
		return "FolderFactory";
	}
}
