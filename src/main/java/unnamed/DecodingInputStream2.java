package unnamed;

import java.io.ByteArrayInputStream;

public final class DecodingInputStream2 extends ByteArrayInputStream {

	public DecodingInputStream2(byte[] inputBuffer) {
		super(StringDecoder.decode(new String(inputBuffer), new String(inputBuffer).length()));
	}
}
