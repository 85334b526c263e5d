package unnamed;

import java.io.ByteArrayInputStream;

public final class DecodingInputStream2 extends ByteArrayInputStream {

	public DecodingInputStream2(byte[] inputBuffer) {
		super(Base32Codec.decode(new String(inputBuffer), new String(inputBuffer).length()));
	}
}
