package unnamed;

import java.io.IOException;

/**
 * Reads and writes big numbers as their bytes.
 */
public final class BigNumberFields {
	/**
	 * The key is not used on reading; null bytes read back as a null number.
	 */
	public static BigNumber readNumber(ArchiveReader in, String key) throws IOException {
		byte[] bytes = in.readBytes();
		return bytes == null ? null : new BigNumber(bytes);
	}

	/**
	 * A null number is written as null bytes.
	 */
	public static void writeNumber(String key, BigNumber number, DataWriter out) throws IOException {
		out.writeBytes(key, number == null ? null : number.toBytes());
	}
}
