package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes objects in the binary archive format. An object is its type name
 * ("Null" for null), the count and name/value pairs of its header, and its
 * fields in write order. An object whose type name has a registered
 * callback is passed to it before it is written.
 */
public class ObjectWriter extends DataWriter {
	private final DataOutputStream out;
	private final Hashtable callbacks = new Hashtable();
	private final Vector header = new Vector();

	public ObjectWriter(OutputStream stream, ContainerBase container) {
		out = new DataOutputStream(stream);
	}

	protected void writeEntry(AttributeSet object) throws IOException, ArchiveException, ValidationException {
		if (object == null) {
			writeString("Null");
			return;
		}
		StoreCallback callback = (StoreCallback) callbacks.get(object.getTypeName());
		// The callback runs before the type name is written, so it can change the object before it
		// is stored.
		if (callback != null)
			callback.process(object);
		writeString(object.getTypeName());
		// The header buffer is shared, so it is cleared for each object.
		header.removeAllElements();
		object.writeHeader(this);
		// Each writeAttribute adds two entries, so the count written is pairs: 6 entries give 3.
		out.writeInt(header.size() / 2);
		for (int i = 0; i < header.size(); i++)
			writeString((String) header.elementAt(i));
		object.writeFields(this);
	}

	public void writeAttribute(String name, Object value) {
		header.addElement(name);
		// A null value is written with length -1 and read back as null.
		header.addElement(value == null ? null : value.toString());
	}

	public void writeString(String value) throws IOException {
		// The key is not written; only the value's position matters.
		writeBytes(null, value == null ? null : value.getBytes("UTF-8"));
	}

	public void writeBytes(String key, byte[] value) throws IOException {
		if (value == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(value.length);
			out.write(value);
		}
	}

	public void writeInt(String key, int value) throws IOException {
		out.writeInt(value);
	}

	public void writeLong(String key, long value) throws IOException {
		out.writeLong(value);
	}

	public void writeDateTime(String key, DateTime value) throws IOException {
		// A presence flag precedes the time, so a null date takes one byte.
		out.writeBoolean(value != null);
		if (value != null)
			out.writeLong(value.getTime());
	}

	public void registerCallback(String label, StoreCallback callback) {
		// One callback per label; registering again replaces the previous one.
		callbacks.put(label, callback);
	}

	public final void putObject(String label, StoreCallback callback) {
		registerCallback(label, callback);
	}

	public final void writeRecord(AttributeSet object) throws IOException, ArchiveException, ValidationException {
		writeEntry(object);
	}

	public void flush() throws IOException {
		out.flush();
	}

	public void close() throws IOException {
		out.close();
	}
}
