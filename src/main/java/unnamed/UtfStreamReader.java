/*
 * A Reader that decodes UTF-8 sequences of one to three bytes from an InputStream. read first
 * drains chars already held in charBuffer, then calls decodeChars for more. decodeChars reads the
 * byte window bytes[bytePos..byteLimit), which fillBytes loads. advance moves bytePos and refills
 * the window once it is used up. Lead bytes of four-byte forms and stray continuation bytes raise
 * UTFDataFormatException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;

public final class UtfStreamReader extends Reader
{
	private InputStream input;
	
    private CharBuffer charBuffer = new CharBuffer();

    /**
     * bytePos is the next unread byte and byteLimit is the end of valid data. The array grows but
     * never shrinks.
     */
    private byte[] bytes = null;
    private int bytePos = 0;
    private int byteLimit = 0;
	
	public UtfStreamReader(InputStream s)
	{
		super(s);
		this.input = s;
	}

    /**
     * Loops until length chars are delivered or the stream ends; it returns -1 only when no char
     * at all could be delivered.
     */
    public final int read(char buffer[], int offset, int length) throws IOException
    {
		int n = charBuffer.readChars(buffer, offset, length);
		
		while (n < length)
        {
			// Asks for length chars rather than length - n, so decoding can run ahead of what this
			// call still needs.
			int charBufferReadResult = this.decodeChars(length);
			
			if(charBufferReadResult == -1)
			{
				// end of stream: hand out the chars decoded before it
				n += charBuffer.readChars(buffer, offset + n, length - n);
				return n > 0 ? n : -1;
			}
			
			n += charBuffer.readChars(buffer, offset + n, length - n);
        }
		return n;
    }
	
	/**
	 * Grows the array to at least size (minimum 128), keeping its content. It then reads until
	 * byteLimit reaches size or the stream ends, and returns the new byteLimit. For example, with
	 * byteLimit 100 and size 128 it reads up to 28 bytes. EOF before any byte is read throws
	 * EOFException.
	 */
	private int fillBytes(int size) throws IOException
	{
		if (this.bytes == null || this.bytes.length < size)
		{
			int capacity = size;
			
			if (capacity < 128)
			{
				capacity = 128;
			}
			
			byte[] temp = new byte[capacity];
			
			if (this.bytes != null)
			{
				System.arraycopy(this.bytes, 0, temp, 0, this.bytes.length);
			}
			
			this.bytes = temp;
		}
		
		byte[] b = this.bytes;
        int off = this.byteLimit;
        int len = size - this.byteLimit;
		
        if (len < 0)
		{
			throw new IndexOutOfBoundsException();
		}
		
        int n = 0;
		
		while (n < len)
		{
			int k = this.input.read(b, off + n, len - n);
		
			if (k < 0)
			{
				if (n <= 0)
				{
					throw new java.io.EOFException();
				}
			
				break;
			}
			
			n += k;
		}
		
		this.byteLimit += n;
				
		return this.byteLimit;
	}
	
    /**
     * Returns the new byteLimit after a refill, 0 when no refill was needed, and -1 on an I/O
     * error.
     */
    private int advance(int n)
    {
		this.bytePos += n;
		try
		{
			// position before the buffer is compacted, used as the refill size
			int pos = this.bytePos;
			
			if (this.bytePos >= this.byteLimit)
			{
				// The two bytes before bytePos are kept at the front, so decodeChars can still
				// index bytePos-1 and bytePos-2. For example, a lead byte at 127 with limit 128
				// gives advance(2), bytePos 129 and k 127. The lead moves to 0, bytePos becomes 2,
				// limit becomes 1, and the refill puts the continuation byte at 1.
				int k = Math.max(0, this.bytePos - 2);
				
				if (k > 0)
				{
					System.arraycopy(this.bytes, k, this.bytes, 0, this.byteLimit - k);
					this.bytePos -= k;
					this.byteLimit -= k;
				}
				
				return this.fillBytes(Math.max(128, pos));
			}
			
			return 0;
		}
		
		catch (IOException e)
		{
			return -1;
		}
    }
	
    private int decodeChars(int n) throws IOException
    {
		int c = 0;
		
		while (c < n)
        {
			// On the first call both values are 0, so this reads up to 128 bytes. EOF at this
			// point ends decoding with -1.
			if (this.byteLimit - this.bytePos == 0)
			{
				try
				{
					this.bytePos = 0;
					fillBytes(128);
				}
				catch (java.io.EOFException e)
				{
					return -1;
				}
			}
			
            int ch = this.bytes[bytePos] & 0xff;
            
            // The high nibble sets the length: 0-7 is one byte, 12-13 is two bytes, 14 is three
            // bytes. 8-11 are continuation bytes and 15 starts four-byte forms, so both fall to
            // default.
            switch (ch >> 4)
            {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				{
					this.advance(1);
					this.charBuffer.append((char) ch);
					
					c++;
					
					break;
				}
				
				case 12:
				case 13:
				{					
					this.advance(2);
					
					byte b = this.bytes[bytePos-1];
					
					// past byteLimit: the input ended inside the char
					if (this.bytePos > this.byteLimit || (b & 0xc0) != 0x80)
					{
						throw new UTFDataFormatException("case 13");
					}
					
					// Example: C3 A9 gives (0x03<<6)|0x29 = 0xE9.
					char convertedChar = (char) (((ch & 0x1f) << 6) | (b & 0x3f));
					
					this.charBuffer.append(convertedChar);
					
					c++;
					
					break;
				}
				
				case 14:
				{				
					this.advance(3);
					
					byte b1 = this.bytes[bytePos - 2];
					byte b2 = this.bytes[bytePos - 1];
					
					if (this.bytePos > this.byteLimit || (b1 & 0xc0) != 0x80 || (b2 & 0xc0) != 0x80)
					{
						throw new UTFDataFormatException("case14");
					}
					
					// Example: E2 82 AC gives (2<<12)|(2<<6)|0x2C = 0x20AC.
					this.charBuffer.append((char) (((ch & 0x0f) << 12) | (((b1 & 0x3f) << 6) | ((b2 & 0x3f) << 0))));
					
					c++;
					
					break;
				}
				
				default:
				{
					throw new UTFDataFormatException("default");
				}
            }
        }
		
        // The result is non-negative here; read only tests it for -1.
        return this.bytePos;
    }
	
	public final int read() throws IOException
	{
		char[] cbuf = new char[1];
		
		int c;
		
		if ((c = read(cbuf, 0, 1)) > 0)
		{
			return (int) cbuf[0];
		}
		
		return -1;
	}

	public final boolean ready() throws IOException
	{
		if (this.input == null)
		{
			throw new IOException("Reader has been closed");
		}
		
		// Only bytes the stream reports as available count; chars already decoded into charBuffer
		// are not considered.
		return this.input.available() == 0 ? false : true;
	}

    /**
     * Calling close again does nothing more, and ready throws once the reader is closed.
     */
    public final void close() throws IOException
    {
		if (this.input != null)
		{
			this.input.close();
		}
		
		this.input = null;
	}
}
