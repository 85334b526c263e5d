package unnamed;

import java.io.IOException;

/**
 * A stored entry of the archive: a name, a note and the item type it was made from.
 */
public class Record extends NamedVersionable {
	public String note;
	public ItemDef itemDef;
	public String key;

	public Record() {
	}

	public Record(String name, ItemDef def) {
		super(name);
		itemDef = def;
	}

	public void setSelected(boolean selected) {
	}

	/**
	 * Null name and note become empty strings; itemDef and key stay as they are.
	 */
	public final void prepare() {
		if (name == null) {
			name = "";
		}
		if (note == null) {
			note = "";
		}
	}

	public final String getTitle() {
		return name != null ? name : "";
	}

	public final String getIconName() {
		// Falls back to "it.png" when there is no item type or it has no icon.
		return itemDef != null && itemDef.icon != null ? itemDef.icon : "it.png";
	}

	public String toString() {
		return getTitle();
	}

	public final String getImageKey() {
		return getIconName();
	}

	public boolean needsWaitScreen() {
		return false;
	}

	public final void setOwner(String location) {
		updateVersion(location);
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		note = in.readString("note");
		itemDef = (ItemDef) in.readEntity("item");
	}

	/**
	 * key is neither written here nor read back; only copyFrom and clone carry it.
	 */
	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(note);
		out.writeEntity("item", itemDef);
	}

	public void copyFrom(Entity from) {
		super.copyFrom(from);
		// Throws ClassCastException when from is not a Record.
		Record r = (Record) from;
		note = r.note;
		itemDef = r.itemDef;
		key = r.key;
	}

	/**
	 * note, itemDef and key are shared with the copy, not duplicated.
	 */
	public Object clone() throws CloneException {
		Record r = (Record) super.clone();
		r.note = note;
		r.itemDef = itemDef;
		r.key = key;
		return r;
	}
}
