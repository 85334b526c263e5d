/*
 * Growable character queue. append adds at the end and doubles the array when it is full, while
 * readChars drains from the front and shifts the rest down, so unread characters always start at
 * index 0.
 */
package unnamed;

public final class CharBuffer {

	private char[] chars;
	private int length = 0;

	public CharBuffer() {
		chars = new char[128];
	}

	public final void append(char ch) {
		if (length >= chars.length) {
			
		  char[] cs2 = new char[chars.length * 2];
		 
		  System.arraycopy(chars, 0, cs2, 0, length);
		  chars = cs2;
      }
		chars[length++] = ch;
	}

	public final String toString() {
	  return new String(chars, 0, length);
	}

	/**
	 * Copies at most len characters. For example, with length 10 and len 4 it returns 4 and leaves
	 * 6 queued.
	 */
	public final synchronized int readChars(char[] cbuf, int off, int len) {
		int exactLen;
		if ((exactLen = Math.min(len, length)) == 0)
			return 0;
		System.arraycopy(chars, 0, cbuf, off, exactLen);
		int remaining;
		if ((remaining = length - exactLen) > 0)
			System.arraycopy(chars, exactLen, chars, 0, remaining);
		length = remaining;
		return exactLen;
	}

	public final void clear(int truncLen) {
		if (0 < chars.length)
		 {
			length = 0;
			// Arrays that grew past 16K characters are replaced with a small one, while smaller
			// arrays are reused as they are.
			if (chars.length > 16*1024)
				chars = new char[128];
		}
	}

}
