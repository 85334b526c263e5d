package unnamed;

/**
 * Checks the check characters of a licence key: the last <code>checkLen</code>
 * Base32 characters hold the Base32 checksum of the first <code>dataLen</code>
 * characters, modulo 32^checkLen.
 */
public final class KeyChecksum {

	public static void verify(String key, int dataLen, int checkLen) {
		if (key == null || key.length() < dataLen + checkLen) {
			throw new WrongKeyException("key too short");
		}
		int check = 0;
		for (int i = dataLen; i < dataLen + checkLen; i++) {
			int value = Base32Codec.checksum(key.substring(i, i + 1));
			if (value < 0) {
				throw new WrongKeyException("key character wrong");
			}
			check = (check << 5) + value;
		}
		if ((Base32Codec.checksum(key.substring(0, dataLen)) & ((1 << (5 * checkLen)) - 1)) != check) {
			throw new WrongKeyException("key checksum wrong");
		}
	}
}
