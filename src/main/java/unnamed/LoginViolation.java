package unnamed;

import java.io.IOException;

/**
 * Reports a failed login attempt.
 * <p>
 * This object holds information about a failed attempt to login. It is
 * generated if either the user is not known or if the specified password is
 * incorrect.
 * </p>
 */
public class LoginViolation extends Violation {

	/**
	 * The name of the user attempting to login.
	 */
	private String userName;

	/**
	 * True if the user does not exist, false if the provided password is wrong.
	 */
	private boolean userNotKnown;

	/**
	 * @return the name of this entity type (<code>"LoginViolation"</code>)
	 */
	public final String getTypeName() {
		return "LoginViolation";
	}

	/**
	 * Initializes a login violation object from an external source.
	 * <p>
	 * This reads the name of the user that attempted to login and a flag that
	 * indicates whether the user is unknown (<code>true</code>) or the password
	 * is incorrect (<code>false</code>).
	 * </p>
	 * 
	 * @param reader
	 *            the ArchiveReader
	 * @throws IOException
	 *             if I/O error occurs when reading the attributes
	 * @throws ArchiveException
	 *             if the archive doesn't match expectations
	 * @throws ValidationException
	 *             if an of the attributes is missing
	 */
	public final void readFields(ArchiveReader reader) throws IOException,
	ParseFormatException, ArchiveException, ValidationException {
		// The read order of base fields, then flag, then name must match writeFields.
		super.readFields(reader);
		userNotKnown = reader.readBoolean("userNotKnown");
		userName = reader.readString("User");
	}

	/**
	 * Returns the stringified login violation information.
	 * 
	 * @return <code>User &lt;user_name&gt; not known</code> or
	 *         <code>Wrong password for &lt;user_name&gt;</code>
	 */
	public String toString() {
		if (userNotKnown) {
			// A null userName prints as "null" through string concatenation.
			return "User " + userName + " not known";
		} else {
			return "Wrong password for " + userName;
		}
	}

	/**
	 * Serializes this object to an external Archive.
	 * <p>
	 * This writes the fields of the base class, the indication whether the
	 * user is unknown or the password is incorrect and the name of the user.
	 * </p>
	 * 
	 * @param out
	 *            the DataWriter
	 * @throws IOException
	 *             if an I/O exception occurs while serializing
	 */
	public final void writeFields(DataWriter out) throws IOException,
	ArchiveException, ValidationException {
		// Fields are written positionally in the same order readFields expects: base fields, then
		// the userNotKnown flag, then the user name. Reordering either method breaks archives
		// written by the other.
		super.writeFields(out);
		out.writeBoolean(userNotKnown);
		out.writeValue(userName);
	}
}
