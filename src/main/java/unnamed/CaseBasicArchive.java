package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * The basic archive shipped with the program: the built-in item types and the offered locales.
 */
public class CaseBasicArchive extends Entity {
	private BasicEntityVector itemDefs;
	private BasicEntityVector locales;

	/**
	 * Created on first use, so callers never get null, even before readFields or after it read a
	 * null entry.
	 */
	public final BasicEntityVector getBasicItemDefs() {
		if (itemDefs == null) {
			itemDefs = new BasicEntityVector();
		}
		return itemDefs;
	}

	/**
	 * Typed as Vector, but it always holds a BasicEntityVector created on first use.
	 */
	public final Vector getLocales() {
		if (locales == null) {
			locales = new BasicEntityVector();
		}
		return locales;
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		itemDefs = (BasicEntityVector) in.readEntity("itemDefs");
		locales = (BasicEntityVector) in.readEntity("locales");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeEntity("itemDefs", itemDefs);
		out.writeEntity("locales", locales);
	}

	/**
	 * This and clone share both vectors with the source, so a change made through either object
	 * shows in both.
	 */
	public void copyFrom(Entity from) {
		super.copyFrom(from);
		itemDefs = ((CaseBasicArchive) from).itemDefs;
		locales = ((CaseBasicArchive) from).locales;
	}

	public Object clone() throws CloneException {
		CaseBasicArchive a = (CaseBasicArchive) super.clone();
		a.itemDefs = itemDefs;
		a.locales = locales;
		return a;
	}

	public String getTypeName() {
		return "CaseBasicArchive";
	}
}
