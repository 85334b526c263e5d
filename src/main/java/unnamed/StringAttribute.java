/*
 * Settings entry whose value is persisted as a string after the parent's fields and carried along
 * by clone and copyFrom. toString joins the parent's text with name, description and value,
 * separated by slashes.
 */
package unnamed;

import java.io.IOException;

public class StringAttribute extends SettingsBase {

	public StringAttribute() {
		super();
	}

	public StringAttribute(InputSource source) {
		super(source);
	}

	public String toString() {
		// The leading empty string makes the whole expression string concatenation, so a null
		// field prints as "null".
		return "" + super.toString() + "/" + name + "/" + description + "/" + value;
	}
	
	public void readFields(ArchiveReader reader) throws IOException,ParseFormatException,ArchiveException,ValidationException{
		super.readFields(reader);
		value = reader.readString("value");	// NON-NLS
	}

	public void writeFields(DataWriter writer) throws IOException,ArchiveException,ValidationException{
		super.writeFields(writer);
		writer.writeString(value);
	}

	public Object clone()throws CloneException{
		StringAttribute copy=(StringAttribute) super.clone();
		// Strings are immutable, so sharing the reference is enough.
		copy.value = this.value;
		return copy;
	}

	public void copyFrom(Entity other){
		super.copyFrom(other);
		// Throws ClassCastException if other is not a StringAttribute.
		value = ((StringAttribute)other).value;
	}

	public String getTypeName(){
		return "StringAttribute";	// NON-NLS
	}
}
