/*
 * IntegrityViolation built from an input source or a key, reporting a fixed type name and text.
 */
package unnamed;

public final class				UniquenessViolation extends IntegrityViolation
{	public									UniquenessViolation (final InputSource source)
	{	super (source);
	}
	
	public									UniquenessViolation (final String key)
	{	super (key);
	}
	
	public final String			getTypeName ()
	{	return "UniquenessViolation";
	}
	
	public final String			toString ()
	{	return "Uniqueness violation";
	}
}
