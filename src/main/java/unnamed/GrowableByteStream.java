package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The in-memory stream an archive is written to.
 */
public class GrowableByteStream extends ByteArrayOutputStream {
}
