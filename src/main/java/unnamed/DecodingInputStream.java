/*
 * Wraps a source stream and returns bytes decoded by the encryptor that CipherStreams.getEncryptor
 * yields for the given decoder. Each read that finds the decoded array used up fills a block-sized
 * buffer from the source and passes at most one block of it to process. It then serves the decoded
 * array byte by byte until it runs out.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class DecodingInputStream extends InputStream {

	private final InputStream source;
	private CipherStreams decoder;
	private int blockSize;
	private byte[] buffer;
	private int bufferPos;
	private byte[] decoded;
	private int decodedPos;
	
	DecodingInputStream(CipherStreams decoder, InputStream source) {
		this.decoder = decoder;
		this.source = source;
		this.blockSize = CipherStreams.getEncryptor(decoder).getBlockSize();
		buffer = new byte[blockSize];
		decoded = null;
		decodedPos = 0;
	}

	public final int read() throws IOException {
		if (decoded == null || decodedPos >= decoded.length) {

			int bytesRead = 0;
			if (bufferPos >= buffer.length || decoded == null) {
				// Buffer is not initialized or has been exhausted
				bufferPos = 0;
				bytesRead = source.read(buffer, 0, buffer.length);
			}
			if (bytesRead <= 0) {
				return -1;
			}

			int blocks = Math.min(bytesRead, CipherStreams.getEncryptor(decoder).getBlockSize());
			int len = Math.min(blocks, buffer.length - bufferPos);
			
			try {
				decoded = CipherStreams.getEncryptor(decoder).process(buffer, bufferPos, len);
			} catch (ArchiveException e) {
				throw new IOException(e.getMessage());
			}
			bufferPos += blocks;
			decodedPos = 0;

			if (decoded == null || decoded.length == 0) {
				return -1;
			}
		}

		// Masking with 0xFF returns values 0 to 255, so a decoded byte such as -1 is not mistaken
		// for end of stream.
		return decoded[decodedPos++] & 0xFF;
		
	}
}
