/*
 * Holds one string identifier that serves as key and text form, copied, cloned and read or written
 * after the superclass fields. Built from an InputSource it becomes the type name, a colon and the
 * source id.
 */
package unnamed;

import java.io.IOException;

public class ObjectId extends DbObject implements Identifiable
{	public String				identifier;
	
	public				ObjectId ()
	{}
		
	public				ObjectId (final InputSource source)
	{	super (source);
		// getTypeName can be overridden, so a subclass changes this prefix.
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

	public void			copyFrom (final Entity exemplar)
	{	super.copyFrom (exemplar);
		// The exemplar must be an ObjectId or this cast throws.
		final ObjectId e = (ObjectId) exemplar;
		identifier = e.identifier;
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
	
	public void			readFields (final ArchiveReader pp)
	throws				IOException, ParseFormatException, ArchiveException, ValidationException
	{	super.readFields(pp);
		identifier = pp.readString ("id");
	}

	public void			writeFields (final DataWriter ps)
	throws				IOException, ArchiveException, ValidationException
	{	super.writeFields(ps);
		ps.writeString(identifier);
	}
}
