/*
 * A Term that adds an xmlType string. It is carried through archive reads and writes and copyFrom,
 * and it serves as the lookup key, while toString shows the name.
 */
package unnamed;

import java.io.IOException;

public final class EntityDescriptor extends Term
{
	public final void readFields(ArchiveReader r) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{
		super.readFields(r);
		
		xmlType = r.readString(("xmlType"));
	}
	
	public final String toString()
	{
		return this.name;
	}
	
	public final void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException
	{
		super.writeFields(output);
		
		output.writeString(this.xmlType);
	}
	
	public final String getTypeName()
	{
		return ("EntityDescriptor");
	}
	
	/**
	 * Casts o to EntityDescriptor, so passing any other Entity type throws ClassCastException.
	 */
	public final void copyFrom(Entity o)
	{
		super.copyFrom(o);
		
		this.xmlType = ((EntityDescriptor)o).xmlType;
	}
	
	public final String getKey()
	{
		return this.xmlType;
	}
	
	private String xmlType;
}
