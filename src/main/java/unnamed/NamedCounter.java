/*
 * A key generator that also keeps a per-prefix sequence for NamedVersionable entries. It gives
 * entries that lack an identifier or number the prefix and the current sequence.
 */
package unnamed;

public final class NamedCounter extends PrefixedKeyGenerator 
{
	public NamedCounter(String source, long sourceNumber)
	{
		super(source, sourceNumber);
	}
	
	/**
	 * The sequence only grows. For example, with sequence 3, an entry with a matching identifier
	 * and number 7 raises it to 7, while number 2 leaves it at 3.
	 */
	public final void updateFrom(AttributeSet o)
	{
		super.updateFrom(o);
		
		if (o instanceof NamedVersionable)
		{
			if (this.getPrefix().equals(((NamedVersionable)o).identifier))
			{
				if(((NamedVersionable)o).getNumber() > this.sequence)
				{
					this.sequence = ((NamedVersionable)o).getNumber();
					
				}
				
			}
		}
		
	}
	
	/**
	 * An entry whose identifier is null or empty, or whose number is 0, gets this prefix and the
	 * current sequence. An entry with both an identifier and a nonzero number is left untouched.
	 */
	public final String nextKey(AttributeSet o)
	{
		String key = super.nextKey(o);
		
		if (o instanceof NamedVersionable)
		{
			boolean hasIdentifier = false;
			
			if (o instanceof NamedVersionable)
			{
				hasIdentifier = ((NamedVersionable) o).identifier != null && ((NamedVersionable) o).identifier.length() > 0;
			}
			
			if (!hasIdentifier)
			{
				((NamedVersionable)o).identifier = this.getPrefix();
				((NamedVersionable)o).setNumber(this.sequence);
			}
			
			else if (((NamedVersionable)o).getNumber() == 0)
			{
				((NamedVersionable)o).identifier = this.getPrefix();
				((NamedVersionable)o).setNumber(this.sequence);
			}
		}
		
		return key;
	}
}
