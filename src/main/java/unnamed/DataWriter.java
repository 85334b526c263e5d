package unnamed;

import java.io.IOException;

/**
 * Writes objects to an archive: each object's type name, its header
 * attributes and then its fields in call order; keys of fields are not kept.
 */
public abstract class DataWriter {

	/**
	 * Writes one object: its type name, then its header attributes, then its fields.
	 */
	protected abstract void writeEntry(AttributeSet object) throws IOException, ArchiveException, ValidationException;

	public abstract void writeAttribute(String name, Object value);

	public abstract void writeString(String value) throws IOException;

	public abstract void writeInt(String key, int value) throws IOException;

	public abstract void writeLong(String key, long value) throws IOException;

	public abstract void writeDateTime(String key, DateTime value) throws IOException;

	public abstract void writeBytes(String key, byte[] value) throws IOException;

	public abstract void registerCallback(String label, StoreCallback callback);

	public abstract void flush() throws IOException;

	public abstract void close() throws IOException;

	/**
	 * The int is stored as its decimal string.
	 */
	public void writeAttribute(String name, int value) { writeAttribute(name, String.valueOf(value)); }
	/**
	 * These named overloads all go to writeAttribute. They record header attributes, not ordered
	 * fields.
	 */
	public void writeField(String name, int value) { writeAttribute(name, value); }
	public void write(String name, int value) { writeAttribute(name, value); }
	public void writeField(String name, Object value) { writeAttribute(name, value); }
	public void write(String name, Object value) { writeAttribute(name, value); }
	public void writeObject(String name, Object value) { writeAttribute(name, value); }

	/**
	 * Plain string writes carry no key and are written in call order.
	 */
	public void writeItem(String value) throws IOException { writeString(value); }
	public void writeValue(String value) throws IOException { writeString(value); }
	public void append(String value) throws IOException { writeString(value); }
	/**
	 * A null char array is written as a null string.
	 */
	public void writeObject(String key, char[] value) throws IOException { writeString(value == null ? null : new String(value)); }
	public void writeItem(String key, int value) throws IOException { writeInt(key, value); }
	public void append(String key, int value) throws IOException { writeInt(key, value); }
	/**
	 * Short and byte values widen to int and keep their key.
	 */
	public void writeShort(String key, short value) throws IOException { writeInt(key, value); }
	public void writeField(String key, short value) throws IOException { writeInt(key, value); }
	public void writeByte(String key, byte value) throws IOException { writeInt(key, value); }
	/**
	 * A boolean is stored as the int 1 or 0 with a null key, so a reader must take it in the same
	 * position.
	 */
	public void writeBoolean(boolean value) throws IOException { writeInt(null, value ? 1 : 0); }
	public void write(String key, long value) throws IOException { writeLong(key, value); }
	public void writeAttribute(String key, DateTime value) throws IOException { writeDateTime(key, value); }

	/**
	 * Every object overload ends in writeEntry and drops the key argument. The object is placed by
	 * call order alone, so the write order must match the read order.
	 */
	public void writeObject(AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeEntity(Entity object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeRoot(Entity object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeItem(AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void append(XmlNode object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeValue(AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeEntity(String key, AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeObject(String key, AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void write(String key, AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeField(String key, AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
	public void writeAttribute(String key, AttributeSet object) throws IOException, ArchiveException, ValidationException { writeEntry(object); }
}
