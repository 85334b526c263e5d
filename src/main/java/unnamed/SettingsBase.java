/*
 * Base for settings entities that adds a description string to NamedVersionable. It provides
 * defaults that subclasses override: isLarge is false, isVisible is true and setSelected does
 * nothing. description passes through readFields, writeFields, clone and copyFrom, each of which
 * calls the superclass first.
 */
package unnamed;

import java.io.IOException;

abstract public class SettingsBase extends NamedVersionable
{	
	public String value;

	protected SettingsBase()
	{
	}
	
	public SettingsBase(InputSource source)
	{
		super(source);
	}
	
	public boolean isLarge()
	{
		return false;
	}
	
	public void setSelected(boolean selected)
	{
	}
	
	public boolean isVisible()
	{
		return true;
	}
	
	public String description;

	public void readFields(ArchiveReader r) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{
		super.readFields(r);
		
		this.description = r.readString(("description"));
	}
	
	public void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException
	{
		super.writeFields(output);
		
		output.writeString(this.description);
	}
	public Object clone() throws CloneException
	{
		SettingsBase copy = (SettingsBase)super.clone();
		
		copy.description = this.description;
		
		return copy;
	}
	
	/**
	 * Any argument that is not a SettingsBase fails the cast with ClassCastException.
	 */
	public void copyFrom(Entity o)
	{
		super.copyFrom(o);
		
		this.description = ((SettingsBase)o).description;
	}
}
