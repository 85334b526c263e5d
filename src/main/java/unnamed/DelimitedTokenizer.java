/*
 * Splits a string into tokens at any of a set of delimiter characters, with position as the shared
 * cursor. findTokenEnd finds where the next token ends, and nextToken cuts that token out and
 * advances position, so hasMoreTokens and nextToken must see the same cursor. By default, runs of
 * delimiters are skipped. With returnDelimiters, each delimiter comes back as its own
 * one-character token.
 */
package unnamed;

public class DelimitedTokenizer {

	private String text;
	private String delimiters;
	private boolean returnDelimiters = false;
	/**
	 * Index of the last consumed character, or -1 before the first token.
	 */
	private int position = -1;


	public DelimitedTokenizer(String text, String delimiters) {
		this.text = text;
		this.delimiters = delimiters;
	}

	public DelimitedTokenizer(String text, String delimiters, 
	                          boolean returnDelimiters) {
		this.text = text;
		this.delimiters = delimiters;
		this.returnDelimiters = returnDelimiters;

	}

	private int findTokenEnd() {
		int i;
        int l = text.length();
        boolean found = false;

		if (returnDelimiters) {
			i = position + 1;
			while (i < l) {
				char c = text.charAt(i);
				int tem = delimiters.indexOf(c, 0);
				if (tem == -1 && !found) {
					found = true;
				} else if (tem > -1) {
					// a delimiter ends the token before it, or is itself the token
					return found ? i : i + 1;
				}

				i = i + 1;

			}
			if (found) {
				return l;
			} else {
				return -1;
			}
		} else {
			// Leading delimiters are skipped, and the first delimiter after a non-delimiter ends
			// the token. For example, "12:30" scanned from -1 gives end 2.
			i = position + 1;
			while (i < l) {
				char c = text.charAt(i);
				int tem = delimiters.indexOf(c, 0);
				if (tem == -1 && !found) {
					found = true;
				} else if (found && tem > -1 && i > position + 1) {
					return i;
				}
				i = i + 1;

			}
			if (found) {
				return l;
			} else {
				return -1;
			}
		}

	}

	public final boolean hasMoreTokens() {
		int l = text.length();
		// When delimiters are returned, any unread character counts as a token, whether it is a
		// delimiter or not.
		if (returnDelimiters && position < l - 1) {
			return true;
		}
		if (findTokenEnd() > -1) {
			return true;
		}
		return false;
	}

	public final String nextToken() {
		int end = findTokenEnd();
		if (end == -1) {
			return null;
		}
		String s = text;
		int start;
		int i;
		int l = text.length();

		if (returnDelimiters) {
			i = position + 1;
			while (i < l) {
				char c = text.charAt(i);
				int tem = delimiters.indexOf(c, 0);
				if (tem == -1) {
					start = position + 1;
					String str = s.substring(start, end);
					// position moves to the token's last character, so the next scan starts
					// exactly at end, where a delimiter token may begin. For example, "a:b" yields
					// "a", ":" and "b".
					position = end - 1;
					return str;

				}                   
				i = i + 1;            
			}
			start = position + 1;
			String str = s.substring(start, end);
			position = end - 1;
			return str;

		} else {
			i = position + 1;
			while (i < l) {
			  char c = text.charAt(i);
			  int tem = delimiters.indexOf(c, 0);
			  if (tem == -1) {
				start = i;
				String str = s.substring(start, end);
				// position lands on the delimiter after the token, which the next scan steps past.
				// For "12:30", the first call returns "12" and sets position to 2, and the second
				// returns "30".
				position = end;
				return str;

			  }                    
			  i = i + 1;            
			}
          start = -1;
			String str = s.substring(start, end);
			position = end;
			return str;
       }
	}

	public DelimitedTokenizer() {
	}
}
