/*
 * An XmlNode holding a profile name and an AttributesVector of favorites. readFields and
 * writeFields move both through the archive, and duplicate fills the superclass copy by calling
 * copyFrom.
 */
package unnamed;

import java.io.IOException;

public final class UserProfile extends XmlNode {
    private String profileName;
    private AttributesVector favorites = new AttributesVector();

    public UserProfile() {

    }

    public final String getTypeName() {
        return "UserProfile";
    }

    public final void readFields(ArchiveReader reader) throws IOException,
            ParseFormatException, ArchiveException, ValidationException {
        this.profileName = reader.readString("profile");
        this.favorites = (AttributesVector)reader.readEntity("favorites");
    }

    public final void writeFields(DataWriter writer) throws IOException,
            ArchiveException, ValidationException {
        writer.append(this.profileName);
        writer.write("favorites", this.favorites);
    }

    public final void copyFrom(Object source) {
        super.copyFrom(source);
        // Throws ClassCastException when source is not a UserProfile.
        UserProfile other = (UserProfile)source;
        this.profileName = other.profileName;
        // Assigns the result of cloneVector instead of other's own favorites reference.
        this.favorites = (AttributesVector)other.favorites.cloneVector();
    }

    public final Object duplicate() throws CloneException {
        UserProfile copy =  (UserProfile)super.duplicate();
        copy.copyFrom(this);
        return copy;
    }
}
