/*
 * Tests whether term m occurs in s as a whole word, bounded by the text's start or end or by a
 * single space. A match returns 0 and anything else returns -1. A null s gives -1, a null m gives
 * 1, and an empty s or m gives -1. With ignoreCase both are uppercased before the search.
 */
package unnamed;

public final class WordMatchComparator extends NamedRule 
{	
	public WordMatchComparator(String key, boolean ignoreCase) 
	{
		super(key, ignoreCase);
	}
	
	private static boolean isSpace(char c)
	{
	   return (c == ' ');
	}
	
	public final int compare(String s, String m)
	{
		if (s == null)
		{
			return -1;
		}
		
		if (s != null && m == null)
		{
			return 1;
		}
		
		if (s.length() == 0 || m.length() == 0)
		{
			return -1;  
		}
		
		if (ignoreCase)
		{
			s = s.toUpperCase();
			m = m.toUpperCase();
		}
		
		int r = -1;
		int i = 0;
		
		while (i < s.length() && r == -1)
		{
			r = s.indexOf(m, i);
			
			if (r == -1)
			{
				return -1;
			}
			
			// A match preceded by a non-space is skipped, and the search resumes one past its end.
			// For example, "cab ab" with "ab": the hit at 1 follows 'c', the search resumes at 4,
			// and the hit there returns 0.
			if (r > 0 && !WordMatchComparator.isSpace(s.charAt(r - 1)))
			{
				i = r + m.length() + 1;
				
				r = -1;
				
				continue;
			}
			
			// The char after the match must be the end of the text or a space.
			i = r + m.length();
			
			if (i >= s.length())
			{
				return 0;
			}
			
			if (WordMatchComparator.isSpace(s.charAt(i)))
			{
				return 0;
			}
			
			i++;
			
			r = -1;
		}
		
		return r;
	}
}
