/*
 * In deferred mode, the first writeValue also writes the entity once to a separate writer from
 * createWriter, then restores the previous writer and starts a new seenKeys table before the
 * regular write.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public abstract class WriterOutput extends DataWriter {
	protected Writer writer;
	protected boolean deferred, started, written;
	protected HashCodeTable seenKeys;

	protected abstract Writer createWriter() throws IOException;

	public final void writeValue(AttributeSet newEntity) throws IOException, ArchiveException, ValidationException {
		if(deferred) {
			if(!started) {
				Writer oldOut = writer;
				writer = createWriter();
				started = true;
				writeEntry(newEntity);
				writer = oldOut;
				seenKeys = new IdKeyedTable();
				written = true;
			}
		} else {
			written = true;
		}
		writeEntry(newEntity);
	}

	public final void closeWriter() throws IOException {
		writer.flush();
		writer.close();
	}
}
