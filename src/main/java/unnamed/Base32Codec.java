package unnamed;

/**
 * Encoding/decoding of data in Base32 encoding
 *
 */
public final class Base32Codec {

	
	/**
	 * Decode a string and return a buffer containing the
	 * correspondent data.
	 * @param source a string encoded in Base32 encoding
	 * @param length the number of characters in the source
	 * @return the decoded bytes
	 */
	public static byte[] decode(String source, int length) {
		int extra = 0; // Number of trailing padding characters
		
		if(length > 0) {
			for (int j = length - 1; source.charAt(j) == '='; j--) {
				extra++;
			}
		}
		byte[] target=new byte[length*5/8-extra];
		int i = 0;
		for(int startIndex = 0; startIndex < length; startIndex += 8) {
			long accu = 0;
			for(int j = 0; j < 8; j++) {
				if((startIndex + j) < length) {
					int val = decodeChar(source.charAt(startIndex+j));
					if(val < 0) {
						val += 32;
					}
					accu +=
						(((long)val) << (35-j*5));
				}
			}
		    for (int j = 0; j < 5; j++) {
		    	if((i+j) < target.length) {
					byte b = (byte)((accu >>> (8*(4-j)))&0xFF);
					// normalize byte because no unsigned bytes
					if(b < 0) {
						b += 256;
					}
					target[i+j] = b;
		    	}
		    }
			i += 5;
		}
	    return target;
	}
	
	/**
	 * Encode a byte array in a Base32 string
	 * @param source the byte array to encode
	 * @return the encoded string.
	 */
	public static String encode(byte[] source) {
		int sourceLength = source.length;
		int targetLength = ((sourceLength+4)*8)/5;
		StringBuffer target = new StringBuffer(targetLength);
		final char[] buffer = new char[8];
		int startIndex = 0;
		while (startIndex < sourceLength) {
			encodeBlock(source, startIndex, buffer);
			target.append(buffer);
			startIndex += 5;
		}
		return target.toString();
	}

	/**
	 * Encode a block of 5 bytes starting at startIndex in the array data and 
	 * store the result in the char array target.
	 * 
	 * @param data the source data
	 * @param startIndex
	 * @param target Has to be long enough to accept 8 chars
	 */
	private static void encodeBlock(byte[] data, int startIndex, char[] target) {
		long accu = 0;
		// Number of bytes following index to be read - 1
		int count = data.length-startIndex-1;
		if(count >= 4) {
			count = 4;
		}
	    for (int j = 0; j <= count; j++) {
	    	byte b = data[startIndex+j];
	    	accu += (b < 0 ? (long)b+256 : (long)b) << (8*(4-j));
		}
	    for (int j = 0; j < 8; j++) {
	    	int index = (int)((accu >>> (5*(7-j)))&0x1FL);
	    	target[j] = (index >= 0 && index < "ABCDEFGHJKLMNOPRSTUWXZ".length()) ?
	    			"ABCDEFGHJKLMNOPRSTUWXZ".charAt(index) :
	    			((index >= "ABCDEFGHJKLMNOPRSTUWXZ".length() ) && index <= ("ABCDEFGHJKLMNOPRSTUWXZ".length()+10)) ?
	    					(char)('0'+(index-"ABCDEFGHJKLMNOPRSTUWXZ".length())) :
	    			index == 0x3e ? '+' :
	    			index == 0x3f ? '/' : '?';
	    }
	    // Fill missing chars with padding
	    if(count < 4) {
	    	for(int fillIndex = 3; fillIndex <= 6; fillIndex++) {
	    		if(count < fillIndex) {
	    			target[fillIndex+1] = '=';
	    		}
	    	}
	    }
	}
	
	private static int decodeChar(char ch) {
		if((ch >= 'A') && (ch <= 'Z')) {
			return "ABCDEFGHJKLMNOPRSTUWXZ".indexOf(ch);
		}
		if((ch >= '0') && (ch <= '9')) {
			return "ABCDEFGHJKLMNOPRSTUWXZ".length()+(ch-'0');
		}
		if(ch=='=') {
			return 0;
		}
		return -1;
	}
	
	/**
	 * Compute a checksum over the decoded characters of a Base32 string,
	 * adding and subtracting them alternately.
	 * @param entry the Base32-encoded string
	 * @return an integer checksum value
	 */
	public static int checksum(String entry) {
		int accu = 0;
		int sgn = 1;
		for (int i = 0; i < entry.length(); i++) {
			int value = decodeChar(entry.charAt(i));
			accu += (sgn*value);
			sgn = -sgn;
		}
		return accu;
	}
}
