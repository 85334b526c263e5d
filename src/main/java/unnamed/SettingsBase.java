package unnamed;

import java.io.IOException;

abstract public class SettingsBase extends NamedVersionable
{	
	public String value;

	protected SettingsBase()
	{
	}
	
	public SettingsBase(InputSource i)
	{
		super(i);
	}
	
	public boolean isEditable()
	{
		return false;
	}
	
	public void setEnabled(boolean n)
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
		SettingsBase a = (SettingsBase)super.clone();
		
		a.description = this.description;
		
		return a;
	}
	
	public void copyFrom(Entity o)
	{
		super.copyFrom(o);
		
		this.description = ((SettingsBase)o).description;
	}
}
