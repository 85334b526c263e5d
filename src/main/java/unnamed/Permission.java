/*
 * Entity that holds a numeric permission code, persists it as a long after the parent's fields,
 * and uses it for its identity key.
 */
package unnamed;

import java.io.IOException;

public final class Permission extends StandardEntity implements Identifiable {

	private long code = 0;

	/**
	 * No no-argument constructor is declared, so every instance must be given its code.
	 */
	public Permission( long initialCode ) {
		code = initialCode;
	}
	
	public final String getTypeName() {
		return "Permission";	// NON-NLS
	}
	
	public final void readFields(ArchiveReader reader) throws IOException,ParseFormatException,ArchiveException,ValidationException {
		super.readFields(reader);
		code = reader.readLong("PermissionCode");	// NON-NLS
	}
	
	public final void writeFields(DataWriter writer) throws IOException,ArchiveException,ValidationException {
		super.writeFields(writer);
		writer.writeLong("PermissionCode",code);	// NON-NLS
	}
	
	public final String getKey() {
		// The key is "Permission:" followed by the decimal code, so code 42 gives "Permission:42"
		// and permissions with equal codes share a key.
		return new StringBuffer("Permission").append(":").append(Long.toString(code)).toString();	// NON-NLS
	}
	
	public final void copyFrom(Entity other) {
		super.copyFrom(other);
		code = ((Permission)other).code;
	}
}
