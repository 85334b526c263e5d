package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads objects in the binary archive format that ObjectWriter writes.
 * Values are read in write order; the keys passed in are not used.
 */
public class ObjectReader extends ArchiveReader {
	private final DataInputStream in;
	private int objects;

	/**
	 * The container comes from ArchiveReader and is used to resolve entities.
	 */
	public ObjectReader(InputStream stream, ContainerBase container) {
		in = new DataInputStream(stream);
		this.container = container;
	}

	public void close() throws IOException {
		finished = true;
		in.close();
	}

	protected String getPosition() {
		return "object " + objects;
	}

	public HeaderAttributes readAttributes() throws IOException, ParseFormatException {
		PropertyTable attributes = new PropertyTable(this);
		// The count is of name/value pairs, and zero or less means none. Pairs with a null part
		// are still read, to stay in step, but dropped.
		for (int n = in.readInt(); n > 0; n--) {
			String name = readText();
			String value = readText();
			if (name != null && value != null)
				attributes.put(name, new XmlAttribute(value));
		}
		return attributes;
	}

	public Object readRoot() throws IOException, ParseFormatException, ArchiveException, ValidationException {
		InputSource source = new InputSource(readText());
		// A "Null" type name is the whole record, matching what ObjectWriter writes for null.
		if ("Null".equals(source.name))
			return null;
		PropertyTable header = (PropertyTable) readAttributes();
		XmlAttribute id = (XmlAttribute) header.get("jxml:id");
		XmlAttribute version = (XmlAttribute) header.get("jxml:version");
		if (id != null)
			source.id = id.value;
		// The version sets both version and depth. A non-numeric version makes parseInt throw
		// NumberFormatException.
		if (version != null)
			source.version = source.depth = Integer.parseInt(version.value);
		AttributeSet object = resolveEntity(source);
		// Header before fields: the same order in which ObjectWriter writes them.
		object.readAttributes(header);
		object.readFields(this);
		// Counts objects only for getPosition's error messages.
		objects++;
		// Callbacks run after the object is read; ObjectWriter runs them before writing.
		StoreCallback callback = callbacks == null ? null : (StoreCallback) callbacks.get(source.name);
		if (callback != null)
			callback.process(object);
		return object;
	}

	public Object readEntity(String key) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		// The key is ignored, because values are positional.
		return readRoot();
	}

	private String readText() throws IOException {
		byte[] bytes = readBytes();
		return bytes == null ? null : new String(bytes, "UTF-8");
	}

	public byte[] readBytes() throws IOException {
		int length = in.readInt();
		// A length of -1 (any negative) stands for null, matching writeBytes.
		if (length < 0)
			return null;
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return bytes;
	}

	public String readString(String key) throws ParseFormatException {
		try {
			return readText();
		} catch (IOException e) {
			throw new ParseFormatException(e.toString());
		}
	}

	public int readInt(String key) throws ParseFormatException {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new ParseFormatException(e.toString());
		}
	}

	public short readShort(String key) throws ParseFormatException {
		// short, byte and boolean are all stored as 4-byte ints and narrowed here.
		return (short) readInt(key);
	}

	public byte readByte(String key) throws ParseFormatException {
		return (byte) readInt(key);
	}

	public boolean readBoolean(String key) throws ParseFormatException {
		return readInt(key) != 0;
	}

	public long readLong(String key) throws ParseFormatException {
		try {
			return in.readLong();
		} catch (IOException e) {
			throw new ParseFormatException(e.toString());
		}
	}

	public DateTime readDateTime(String key) {
		try {
			// A presence flag, then the milliseconds when present.
			return in.readBoolean() ? new DateTime(in.readLong()) : null;
		} catch (IOException e) {
			// The method declares no checked exception, so IOException is rethrown unchecked.
			throw new IllegalStateException(e.toString());
		}
	}

	public String[] listKeys() {
		// No keys, because the format stores none.
		return new String[0];
	}
}
