/*
 * Base for entities that carry a name used as their key, a numeric value and a current
 * LocalVersionId. updateVersion creates the version on first use and otherwise delegates to
 * LocalVersionId.updateLocation. readFields, writeFields, copyFrom and clone here carry the
 * version and name; number is not among them.
 */
package unnamed;

import java.io.IOException;

public abstract class NamedVersionable extends ObjectId {

    public String name;
    private LocalVersionId currentVersion;
    private long number;

    public NamedVersionable() {
    }

    public NamedVersionable(final InputSource source) {
        super(source);
    }

    public NamedVersionable(final String key) {
        name = key;
    }

    public final long getNumber() {
        return number;
    }

    public final void setNumber(long number) {
        this.number = number;
    }

    public String getKey() {
        return name;
    }

    /**
     * Returns the object held before the call, which is null the first time; because
     * updateLocation changes that same object in place, a non-null result already shows the new
     * location and version.
     */
    public final LocalVersionId updateVersion(final String location) {
        LocalVersionId prev = currentVersion;
        if (currentVersion != null) {
            currentVersion.updateLocation(location);
        } else {
            currentVersion = new LocalVersionId(location);
        }
        return prev;
    }

    @Override
    public void readFields(final ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(in);
        // The read order must match writeFields: the version first, then the name.
        currentVersion = (LocalVersionId) in.readEntity("currentVersion");
        name = in.readString("name");
    }

    @Override
    public void writeFields(final DataWriter out) throws IOException, ArchiveException, ValidationException {
        super.writeFields(out);
        out.writeObject("currentVersion", currentVersion);
        out.writeString(name);
    }

    @Override
    public void copyFrom(final Entity from) {
        super.copyFrom(from);
        NamedVersionable fromNamed = (NamedVersionable) from;
        // Both objects now share one LocalVersionId, so updateVersion on either also changes the
        // other's version.
        currentVersion = fromNamed.currentVersion;
        name = fromNamed.name;
    }

    @Override
    public Object clone() throws CloneException {
        NamedVersionable cloned = (NamedVersionable) super.clone();
        cloned.currentVersion = currentVersion;
        cloned.name = name;
        return cloned;
    }
}
