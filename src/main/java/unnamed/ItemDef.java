package unnamed;

import java.io.IOException;

/**
 * An item type: its name, icon, template attributes and the factory that makes new records of it.
 */
public class ItemDef extends NamedVersionable {
	public String icon;
	private boolean hidden;
	private BasicEntityVector attributes;
	private RecordFactory factory;

	public final boolean isHidden() {
		return hidden;
	}

	public final BasicEntityVector getAttributes() {
		return attributes;
	}

	/**
	 * Same as clone, so the attributes are held in their own vector.
	 */
	public final Object copy() throws CloneException {
		return clone();
	}

	public final Record createItem(CaseAppliArchive catalog) throws ParseFormatException, CloneException {
		// factory is set only by readFields or clone. On an ItemDef set up by neither, this throws
		// NullPointerException.
		return factory.createRecord(this, catalog);
	}

	public String getTypeName() {
		return "ItemDef";
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		icon = in.readString("icon");
		hidden = in.readBoolean("hidden");
		attributes = (BasicEntityVector) in.readEntity("attributes");
		factory = (RecordFactory) in.readEntity("factory");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		// icon and hidden are written without keys, in the order readFields reads them.
		out.writeString(icon);
		out.writeBoolean(hidden);
		out.writeEntity("attributes", attributes);
		out.writeEntity("factory", factory);
	}

	public Object clone() throws CloneException {
		ItemDef d = (ItemDef) super.clone();
		d.icon = icon;
		d.hidden = hidden;
		// attributes get their own vector through cloneVector, while factory is shared with the
		// original.
		d.attributes = attributes != null ? (BasicEntityVector) attributes.cloneVector() : null;
		d.factory = factory;
		return d;
	}
}
