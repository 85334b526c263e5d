package unnamed;

import java.io.IOException;

/**
 * The user's archive: the item tree, the user's item types, favorites and recently used items,
 * the state (2 = modified, 8 = backup) and the counter that numbers blobs and items.
 */
public class CaseArchive extends Entity implements NumberSource {
	/**
	 * The recently used list is cut to this many entries.
	 */
	private static final int MAX_RECENT = 10;
	private BasicEntityVector items;
	private BasicEntityVector itemDefs;
	private BasicEntityVector favorites;
	private BasicEntityVector recent;
	private byte mode;
	private TimeRecord defaultDate;
	private int counter;

	public CaseArchive() {
	}

	public CaseArchive(TimeRecord date) {
		defaultDate = date;
	}

	public final BasicEntityVector ensureItems() {
		if (items == null) {
			items = new BasicEntityVector();
		}
		return items;
	}

	public final BasicEntityVector ensureItemDefs() {
		if (itemDefs == null) {
			itemDefs = new BasicEntityVector();
		}
		return itemDefs;
	}

	public final BasicEntityVector ensureFavorites() {
		if (favorites == null) {
			favorites = new BasicEntityVector();
		}
		return favorites;
	}

	public final BasicEntityVector ensureRecent() {
		if (recent == null) {
			recent = new BasicEntityVector();
		}
		return recent;
	}

	public final byte getMode() {
		return mode;
	}

	public final void setMode(byte mode) {
		this.mode = mode;
	}

	/**
	 * Only mode 2 counts as modified; 8 (backup) and any other value do not.
	 */
	public final boolean isDirty() {
		return mode == 2;
	}

	public final void commit() {
		// Clears every mode, backup included.
		mode = 0;
	}

	/** Called after the archive was written: it is clean again. */
	public final boolean markWritten() {
		mode = 0;
		return true;
	}

	public final void setDefaultDate(TimeRecord date) {
		defaultDate = date;
	}

	/** @return a new number, never handed out before */
	public final int nextNumber() {
		// Pre-increment, so with counter 0 the first number handed out is 1.
		return ++counter;
	}

	/** @return the list that holds the record, or null */
	private BasicEntityVector findList(BasicEntityVector list, Record record) {
		if (list == null) {
			return null;
		}
		if (list.indexOf(record) >= 0) {
			return list;
		}
		for (int i = 0; i < list.size(); i++) {
			Object o = list.elementAt(i);
			BasicEntityVector found;
			// Depth-first search that enters only folders that have sub-items.
			if (o instanceof Folder && (found = findList(((Folder) o).hasMoreThan(0) ? ((Folder) o).getSubItems() : null, record)) != null) {
				return found;
			}
		}
		return null;
	}

	public final boolean isFirstItem(Record record) {
		BasicEntityVector list = findList(items, record);
		// A record found in no list also counts as first.
		return list == null || list.indexOf(record) == 0;
	}

	/** Detaches the record from its list; a deleted record also leaves favorites and recently used, and its blobs go. */
	public final void removeItem(Record record, boolean deleted) {
		BasicEntityVector list = findList(items, record);
		if (list != null) {
			list.removeElement(record);
		}
		if (deleted) {
			// Only a deletion clears favorites and recent; a record that is merely detached stays
			// in them.
			ensureFavorites().removeElement(record);
			ensureRecent().removeElement(record);
			dropBlobs(record);
		}
	}

	/** Marks the pictures of a deleted record and its sub-items deleted: writing the record then deletes their blobs. */
	private static void dropBlobs(Record record) {
		for (java.util.Enumeration e = record instanceof CompositeItem ? ((CompositeItem) record).getAttributes().elements() : null; e != null && e.hasMoreElements();) {
			Object a = e.nextElement();
			if (a instanceof DataAttribute && ((DataAttribute) a).getData() != null) {
				((DataAttribute) a).getData().abort();
			}
		}
		// Recurses into every sub-item, so nested pictures are marked too.
		for (int i = 0; record instanceof Folder && ((Folder) record).hasMoreThan(i); i++) {
			dropBlobs((Record) ((Folder) record).getSubItems().elementAt(i));
		}
	}

	/** Inserts the entry right after the anchor, in the anchor's list. */
	public final void insertAfter(Record anchor, Record entry) {
		BasicEntityVector list = findList(items, anchor);
		if (list == null) {
			list = ensureItems();
		}
		// If the anchor is not in the list, indexOf gives -1 and the entry goes to position 0 of
		// the top-level list.
		list.insertElementAt(entry, list.indexOf(anchor) + 1);
	}

	public final boolean validateEntry(Record record) {
		return isDirty();
	}

	/** Puts the record first in the recently used list. @return true if the list changed */
	public final boolean markRecent(Record record) {
		BasicEntityVector list = ensureRecent();
		int i = list.indexOf(record);
		// Already first, so nothing changes.
		if (i == 0) {
			return false;
		}
		if (i > 0) {
			list.removeElementAt(i);
		}
		list.insertElementAt(record, 0);
		// The record goes in front, so an 11th entry drops the oldest one at the end.
		if (list.size() > MAX_RECENT) {
			list.setSize(MAX_RECENT);
		}
		return true;
	}

	public final void collectMatches(SearchQuery criteria, NamedRule rule, int matchMode, BasicEntityVector result) {
		collectMatches(items, criteria, rule, matchMode, result);
	}

	private void collectMatches(BasicEntityVector list, SearchQuery criteria, NamedRule rule, int matchMode, BasicEntityVector result) {
		for (int i = 0; list != null && i < list.size(); i++) {
			Object o = list.elementAt(i);
			if (o instanceof CompositeItem && ((CompositeItem) o).matches(criteria, matchMode, rule)) {
				result.addElement(o);
			}
			// A folder's sub-items are searched after the folder itself has been tested.
			if (o instanceof Folder && ((Folder) o).hasMoreThan(0)) {
				collectMatches(((Folder) o).getSubItems(), criteria, rule, matchMode, result);
			}
		}
	}

	/** Gives every record of the tree an id, so that favorites and recently used can be joined to it on reading. */
	private void number(BasicEntityVector list) {
		for (int i = 0; list != null && i < list.size(); i++) {
			Record r = (Record) list.elementAt(i);
			// Existing ids are kept, so favorites and recent still find the same records after
			// every write.
			if (!r.hasId()) {
				r.setId(String.valueOf(nextNumber()));
			}
			if (r instanceof Folder && ((Folder) r).hasMoreThan(0)) {
				number(((Folder) r).getSubItems());
			}
		}
	}

	private Record find(BasicEntityVector list, String id) {
		for (int i = 0; list != null && i < list.size(); i++) {
			Record r = (Record) list.elementAt(i);
			if (id.equals(r.getId())) {
				return r;
			}
			if (r instanceof Folder && ((Folder) r).hasMoreThan(0) && (r = find(((Folder) r).getSubItems(), id)) != null) {
				return r;
			}
		}
		return null;
	}

	private void relink(BasicEntityVector list) {
		// Walks backwards, so removing an element does not skip the one after it.
		for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
			// Swaps each entry for the tree's own record with the same id, so the lists share
			// objects with the tree. Entries whose id is not in the tree are dropped.
			Record r = find(items, ((Record) list.elementAt(i)).getId());
			if (r != null) {
				list.setElementAt(r, i);
			} else {
				list.removeElementAt(i);
			}
		}
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		mode = in.readByte("mode");
		defaultDate = TimeRecord.read(in, "defaultDate");
		counter = in.readInt("counter");
		// Fields are read in the order writeFields writes them.
		items = (BasicEntityVector) in.readEntity("items");
		itemDefs = (BasicEntityVector) in.readEntity("itemDefs");
		favorites = (BasicEntityVector) in.readEntity("favorites");
		recent = (BasicEntityVector) in.readEntity("recent");
		// Relinking needs the whole item tree, so it runs after every field is read.
		relink(favorites);
		relink(recent);
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		// Numbers the records before the counter is written, so the stored counter covers every id
		// handed out.
		number(items);
		out.writeByte("mode", mode);
		TimeRecord.write(out, "defaultDate", defaultDate);
		out.writeInt("counter", counter);
		out.writeEntity("items", items);
		out.writeEntity("itemDefs", itemDefs);
		out.writeEntity("favorites", favorites);
		out.writeEntity("recent", recent);
	}

	public String getTypeName() {
		return "CaseArchive";
	}
}
