package unnamed;

import java.io.IOException;

/**
 * An object the archive stores: type name, keyed header and fields in write order.
 */
public interface AttributeSet {
	String getTypeName();

	String getId();

	String getIdOrNull();

	boolean hasId();

	void setId(String id);

	/**
	 * Header attributes are read before the fields.
	 */
	void readAttributes(HeaderAttributes attributes) throws ParseFormatException;

	/**
	 * Fields must be read in the same order and with the same keys that writeFields writes them.
	 */
	void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException;

	void writeHeader(DataWriter out);

	void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException;
}
