package unnamed;

import java.io.IOException;

/**
 * Persistent representation of an entity type together with its version.
 */
public final class VersionRecord extends StandardEntity {
	/** Stored entity type name. */
	private String entityType;

	/**
	 * Returns the type name constant used by the archive to recognize version records.
	 *
	 * @return fixed type identifier "Version"
	 */
	public final String getTypeName() {
		return "Version";
	}

	/**
	 * Reads the entity type string from the archive reader.
	 *
	 * @param reader archive reader providing data for this record
	 * @throws IOException propagated from the reader
	 * @throws ParseFormatException propagated from the reader
	 * @throws ArchiveException propagated from the reader
	 * @throws ValidationException propagated from the reader
	 */
	public final void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		// Read the inherited fields first.
		super.readFields(reader);
		// Must be read after the inherited fields, in the same order writeFields stores them.
		entityType = reader.readString("entityType");
	}

	/**
	 * Writes the entity type string to the data writer.
	 *
	 * @param writer data writer used to persist the record
	 * @throws IOException propagated from the writer
	 * @throws ArchiveException propagated from the writer
	 * @throws ValidationException propagated from the writer
	 */
	public final void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
		// Persist the inherited fields before the entity type string.
		super.writeFields(writer);
		// Written last, matching the read order in readFields; changing either side breaks stored
		// records.
		writer.writeString(entityType);
	}

	/**
	 * Compares two version records by entity type and updated version.
	 *
	 * @param obj record to compare with the current instance
	 * @return {@code true} when both records describe the same entity type and version
	 */
	public final boolean equals(Object obj) {
		if (!(obj instanceof VersionRecord)) {
			return false;
		} else {
			VersionRecord other = (VersionRecord)obj;
			// Only the entity type and the inherited updatedVersion are compared. All other
			// inherited fields are ignored, and entityType must be set on this record.
			if (entityType.equals(other.entityType) && updatedVersion == other.updatedVersion) {
				return true;
			}

			return false;
		}
	}
}
