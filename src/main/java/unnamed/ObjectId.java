package unnamed;

import java.io.IOException;

public class ObjectId extends DbObject implements Identifiable
{	public String				identifier;
	
	public				ObjectId ()
	{}
		
	public				ObjectId (final InputSource source)
	{	super (source);
		identifier = getTypeName() + ":" + source.getSourceId ();
	}

	public				ObjectId (final String key)
	{	identifier = key;
	}
	
	public String		getKey ()
	{	return identifier;
	}
	
	public String
	toString ()
	{	return identifier;
	}

	public void			copyFrom (final Entity source)
	{	super.copyFrom (source);
		final ObjectId other = (ObjectId) source;
		identifier = other.identifier;
	}

	public Object		clone ()
	throws CloneException
	{	final ObjectId duplicate = (ObjectId) super.clone ();
		duplicate.identifier = identifier;
		return duplicate;
	}
	
	public String 		getTypeName ()
	{	return "JuveID";
	}
	
	public final boolean isCompatible ()
	{	return true;
	}
	
	public void			readFields (final ArchiveReader reader)
	throws				IOException, ParseFormatException, ArchiveException, ValidationException
	{	super.readFields(reader);
		identifier = reader.readString ("id");
	}

	public void			writeFields (final DataWriter writer)
	throws				IOException, ArchiveException, ValidationException
	{	super.writeFields(writer);
		writer.writeString(identifier);
	}
}
