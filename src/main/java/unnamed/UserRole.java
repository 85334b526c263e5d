package unnamed;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Role of a user, holding the service, entity and command permissions
 * and the users having this role.
 */
public final class UserRole extends Term {

    private EntityTable internalCommandPermissions;
    private EntityTable externalCommandPermissions;
    private EntityTable servicePermissions;
    private EntityTable entityPermissions;
    private StandardEntityVector users;

    /**
     * All five collections start non-null and empty, so commit and clone can iterate over a fresh
     * role.
     */
    public UserRole() {

        servicePermissions = new EntityTable();
        entityPermissions = new EntityTable();
        internalCommandPermissions = new EntityTable();
        externalCommandPermissions = new EntityTable();
        users = new StandardEntityVector();
    }

    /**
     * The base object is committed first, then the users, then the four permission tables.
     */
    public final void commit() {
        super.commit();

        users.commitAll();
        Object obj;

        // Only elements that are EntityStateMachine instances are committed; any other values in
        // the tables are skipped.
        for (Enumeration i = servicePermissions.elements(); i.hasMoreElements();) {
            obj = i.nextElement();

            if (obj instanceof EntityStateMachine) {
                ((EntityStateMachine) obj).commit();
            }
        }

        for (Enumeration i = entityPermissions.elements(); i.hasMoreElements();) {
            obj = i.nextElement();

            if (obj instanceof EntityStateMachine) {
                ((EntityStateMachine) obj).commit();
            }
        }

        for (Enumeration i = internalCommandPermissions.elements(); i.hasMoreElements();) {
            obj = i.nextElement();

            if (obj instanceof EntityStateMachine) {
                ((EntityStateMachine) obj).commit();
            }
        }

        for (Enumeration i = externalCommandPermissions.elements(); i.hasMoreElements();) {
            obj = i.nextElement();

            if (obj instanceof EntityStateMachine) {
                ((EntityStateMachine) obj).commit();
            }
        }
    }

    /**
     * @return "UserRole"
     */
    public final String getTypeName() {
        return "UserRole";
    }

    protected final void onAccept(EntityOperation operation) {
        // The base class handles the operation first, then it is passed on to the users vector.
        super.onAccept(operation);

        users.accept(operation);
    }

    /**
     * Loads the instance variables from an archive.
     * @param h the archive reader to read from
     * @exception IOException if the read operation fails
     * @exception ParseFormatException if the data are corrupt
     * @exception ArchiveException if the seeked objects cannot be mapped
     */
    public final void readFields(ArchiveReader h)
            throws IOException, ParseFormatException,
            ArchiveException, ValidationException {
        super.readFields(h);

        // These keys must match the ones used in writeFields, including the capitalized "Users".
        internalCommandPermissions = (EntityTable) h.readEntity("internalCommandPermissions");
        externalCommandPermissions = (EntityTable) h.readEntity("externalCommandPermissions");
        servicePermissions = (EntityTable) h.readEntity("servicePermissions");
        entityPermissions = (EntityTable) h.readEntity("entityPermissions");

        users = (StandardEntityVector) h.readEntity("Users");
    }

    /**
     * Saves the instance variables to an archive.
     * @param s the data writer to write to
     * @exception IOException if the write operation fails
     */
    public final void writeFields(DataWriter s)
            throws IOException, ArchiveException, ValidationException {
        super.writeFields(s);
        // These names are the keys readFields looks up. Renaming one means archives written under
        // the old name no longer read back into that field.
        s.writeEntity("internalCommandPermissions", internalCommandPermissions);
        s.writeEntity("externalCommandPermissions", externalCommandPermissions);
        s.writeEntity("servicePermissions", servicePermissions);
        s.writeEntity("entityPermissions", entityPermissions);
        s.writeEntity("Users", users);
    }

    /**
     * Returns the key value
     */
    public final String getKey() {
        // A role is keyed by its name.
        return name;
    }

    /**
     * Returns a clone of this object.
     */
    public final Object clone()
            throws CloneException {
        UserRole newObj = (UserRole) super.clone();

        // Each of the four permission tables is replaced with its copy(). The users field keeps
        // whatever super.clone set.
        newObj.servicePermissions = (EntityTable) servicePermissions.copy();
        newObj.entityPermissions = (EntityTable) entityPermissions.copy();
        newObj.internalCommandPermissions = (EntityTable) internalCommandPermissions.copy();
        newObj.externalCommandPermissions = (EntityTable) externalCommandPermissions.copy();

        // we do NOT clone the users vector

        return newObj;
    }
}
