/*
 * Item entity that extends Folder with an ordered list of attribute settings, passing selection on
 * to them, searching their string values and serializing them under the key "attributes". matches
 * combines the folder name, each StringAttribute value and the note into either an any-field or an
 * all-fields test. Reading depends on the entity version: below 3 the archive holds a plain
 * EntityVector that is copied into a BasicEntityVector.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

public class CompositeItem extends Folder {

	private BasicEntityVector attributes = new BasicEntityVector();

	public CompositeItem() {
	}

	public CompositeItem(String folderName, ItemDef itemDef) {
		super(folderName, itemDef);
	}

	public final void setSelected(boolean isSelected) {
		super.setSelected(isSelected);

		if (attributes == null) {
			return;
		}

		for (Enumeration enumeration = attributes.elements(); 
				enumeration.hasMoreElements();) {
			
			SettingsBase attrib = (SettingsBase) enumeration.nextElement();
			attrib.setSelected(isSelected);
		}
	}

	/**
	 * matchMode 0 returns true on the first field the rule compares as 0, matchMode 1 needs every
	 * field to compare as 0, and any other mode returns false. fieldCount starts at 2 for name and
	 * note and grows by one per StringAttribute, so with two string attributes all four
	 * comparisons must succeed.
	 */
	public final boolean matches(SearchQuery freetextChooserValue, 
			int matchMode, NamedRule comparisonFunc) {
		
		int foundFields = 0;
		int fieldCount = 2;
		
		if (comparisonFunc.compare(name, 
				freetextChooserValue.name) == 0) {
			foundFields++;
			if (matchMode == 0) {
				return true;
			}
		}

		for (Enumeration enumeration = attributes.elements(); 
				enumeration.hasMoreElements();) {
			
			SettingsBase attrib = (SettingsBase) enumeration.nextElement();
			
			if (attrib instanceof StringAttribute) {
				fieldCount++;
				
				if (comparisonFunc.compare(((StringAttribute) attrib).value, 
						freetextChooserValue.text) == 0) {
					if (matchMode == 0) {
						return true;
					}
					foundFields++;
				}
			}
		}

		if (comparisonFunc.compare(note, freetextChooserValue.note) == 0) {
			if (matchMode == 0) {
				return true;
			}
			foundFields++;
		}

		if (
				matchMode == 1 && 
				foundFields == fieldCount) {
			return true;
		} else {
			// no match qualified
			return false;
		}
	}

	public final EntityVector getAttributes() {
		return attributes;
	}

	public final void addAttribute(SettingsBase attribute) {
		if (attributes == null) {
			attributes = new BasicEntityVector();
		}

		attributes.addElement(attribute);
	}

	/**
	 * True as soon as any attribute reports isLarge; an empty list gives false.
	 */
	public final boolean hasActiveAttribute() {
		for (Enumeration enumeration = attributes.elements(); 
				enumeration.hasMoreElements();) {
			
			SettingsBase attrib = (SettingsBase) enumeration.nextElement();
			
			if (attrib.isLarge()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Unlike the other loops here, this one tolerates a null list.
	 */
	public final boolean needsWaitScreen() {
		for (int i = 0; attributes != null && i < attributes.size(); i++) {
			if (attributes.elementAt(i) instanceof DataAttribute) {
				return true;
			}
		}
		return false;
	}

	public final int getVersion() {
		return version;
	}

	public final void readFields(ArchiveReader objectReader) 
			throws IOException, ParseFormatException, ArchiveException, 
			ValidationException {
		
		super.readFields(objectReader);
		
		// Older archives stored a generic EntityVector, so its contents are copied into a new
		// BasicEntityVector; from version 3 the stored object is used as it is.
		if (version < 3) {
			EntityVector stored = (EntityVector) objectReader.
					readEntity("attributes");

			attributes = new BasicEntityVector();
			attributes.addAll(stored);
		} else {
			attributes = (BasicEntityVector) objectReader.
					readEntity("attributes");
		}
	}

	public final void writeFields(DataWriter dataWriter) 
			throws IOException, ArchiveException, ValidationException {
		
		super.writeFields(dataWriter);
		dataWriter.writeAttribute("attributes", attributes);
	}

	public final void copyFrom(Entity sourceEntity) {
		super.copyFrom(sourceEntity);
		CompositeItem sourceItem = (CompositeItem) sourceEntity;
		// The source's vector itself is assigned, so both items then share one list; clone below
		// copies it instead.
		attributes = sourceItem.attributes;
	}

	public final Object clone() throws CloneException {
		CompositeItem clonedItem = (CompositeItem) super.clone();

		if (attributes != null) {
			clonedItem.attributes = 
					(BasicEntityVector) attributes.cloneVector();
		}

		return clonedItem;
	}

	public final String getTypeName() {
		return "Item";
	}
}
