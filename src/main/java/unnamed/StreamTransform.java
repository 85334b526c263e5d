package unnamed;

import java.io.InputStream;

/**
 * Transforms data (encrypts or decrypts it), either a whole buffer or a stream.
 */
public interface StreamTransform {

	byte[] transformBytes(byte[] data) throws ArchiveException;

	InputStream wrapStream(InputStream in);
}
