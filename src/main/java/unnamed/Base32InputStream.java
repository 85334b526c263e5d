/*
 * Decodes the whole given buffer as Base32 text and serves the decoded bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public final class Base32InputStream extends ByteArrayInputStream {

	public Base32InputStream(byte[] inputBuffer) {
		super(Base32Codec.decode(new String(inputBuffer), new String(inputBuffer).length()));
	}
}
