package unnamed;

import java.io.IOException;

/**
 * A record that holds other records.
 */
public class Folder extends Record {
	private BasicEntityVector items;

	public Folder() {
	}

	public Folder(String name, ItemDef def) {
		super(name, def);
	}

	public final BasicEntityVector getSubItems() {
		if (items == null) {
			items = new BasicEntityVector();
		}
		return items;
	}

	public final boolean hasMoreThan(int n) {
		return items != null && items.size() > n;
	}

	public final void addItem(Record record) {
		getSubItems().addElement(record);
	}

	public final void insertItem(Record record, int index) {
		getSubItems().insertElementAt(record, index);
	}

	/**
	 * Sorts the sub-items by name, ignoring case.
	 */
	public final void sortItems() {
		if (items == null) {
			return;
		}
		ObjectComparator cmp = new CaseInsensitiveComparator(this);
		for (int i = 1; i < items.size(); i++) {
			Object o = items.elementAt(i);
			int j = i;
			for (; j > 0 && cmp.compare(items.elementAt(j - 1), o) > 0; j--) {
				items.setElementAt(items.elementAt(j - 1), j);
			}
			items.setElementAt(o, j);
		}
	}

	public String getTypeName() {
		return "Folder";
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		items = (BasicEntityVector) in.readEntity("items");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeEntity("items", items);
	}

	public void copyFrom(Entity from) {
		super.copyFrom(from);
		items = ((Folder) from).items;
	}

	public Object clone() throws CloneException {
		Folder f = (Folder) super.clone();
		f.items = items;
		return f;
	}
}
