package unnamed;

import java.util.Enumeration;

/**
 * Makes a new item of an item type, with copies of the type's template attributes.
 */
public class ItemFactory extends RecordFactory {
	public Record createRecord(ItemDef def, CaseAppliArchive catalog) throws CloneException {
		CompositeItem item = new CompositeItem(def.name, def);
		// A type without attributes gives an item with none.
		if (def.getAttributes() != null) {
			for (Enumeration e = def.getAttributes().elements(); e.hasMoreElements();) {
				// Each template attribute is cloned before it is added, rather than added itself.
				item.addAttribute((SettingsBase) ((SettingsBase) e.nextElement()).clone());
			}
		}
		return item;
	}

	public String getTypeName() {
		return "ItemFactory";
	}
}
