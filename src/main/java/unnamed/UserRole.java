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

    public UserRole() {

        servicePermissions = new EntityTable();
        entityPermissions = new EntityTable();
        internalCommandPermissions = new EntityTable();
        externalCommandPermissions = new EntityTable();
        users = new StandardEntityVector();
    }

    public final void commit() {
        super.commit();

        users.commitAll();
        Object obj;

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
        super.onAccept(operation);

        users.accept(operation);
    }

    /**
     * Loads the instance variables from an archive.
     * @param reader the archive reader to read from
     * @exception IOException if the read operation fails
     * @exception ParseFormatException if the data are corrupt
     * @exception ArchiveException if the seeked objects cannot be mapped
     */
    public final void readFields(ArchiveReader reader)
            throws IOException, ParseFormatException,
            ArchiveException, ValidationException {
        super.readFields(reader);

        internalCommandPermissions = (EntityTable) reader.readEntity("internalCommandPermissions");
        externalCommandPermissions = (EntityTable) reader.readEntity("externalCommandPermissions");
        servicePermissions = (EntityTable) reader.readEntity("servicePermissions");
        entityPermissions = (EntityTable) reader.readEntity("entityPermissions");

        users = (StandardEntityVector) reader.readEntity("Users");
    }

    /**
     * Saves the instance variables to an archive.
     * @param writer the data writer to write to
     * @exception IOException if the write operation fails
     */
    public final void writeFields(DataWriter writer)
            throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
        writer.writeEntity("internalCommandPermissions", internalCommandPermissions);
        writer.writeEntity("externalCommandPermissions", externalCommandPermissions);
        writer.writeEntity("servicePermissions", servicePermissions);
        writer.writeEntity("entityPermissions", entityPermissions);
        writer.writeEntity("Users", users);
    }

    /**
     * Returns the key value
     */
    public final String getKey() {
        return name;
    }

    /**
     * Returns a clone of this object.
     */
    public final Object clone()
            throws CloneException {
        UserRole newObj = (UserRole) super.clone();

        newObj.servicePermissions = (EntityTable) servicePermissions.copy();
        newObj.entityPermissions = (EntityTable) entityPermissions.copy();
        newObj.internalCommandPermissions = (EntityTable) internalCommandPermissions.copy();
        newObj.externalCommandPermissions = (EntityTable) externalCommandPermissions.copy();

        // we do NOT clone the users vector

        return newObj;
    }
}
