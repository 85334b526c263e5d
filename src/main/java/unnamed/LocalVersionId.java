/*
 * Tracks a location together with a version counter, and keeps a snapshot of an earlier state in
 * previousVersion. updateLocation advances the counter and records the snapshot, and toString
 * prints the chain. load, save, duplicate and copyFrom move all three fields. previousVersion is
 * read from input only when the stored format version is 3 or later.
 */
package unnamed;

import java.io.IOException;

public class LocalVersionId
        extends XmlNode {

    private static int FORMAT_VERSION = 3;
    public String location;
    public int versionId;
    /**
     * Snapshot made by the private copy constructor; that constructor leaves the snapshot's own
     * previousVersion null, so updateLocation keeps only one level.
     */
    private LocalVersionId previousVersion;

    public LocalVersionId() {
    }

    protected LocalVersionId(final String location1, final int versionId1) {
        location = location1;
        versionId = versionId1;
    }

    private LocalVersionId(final LocalVersionId localVersionId) {
        location = localVersionId.location;
        versionId = localVersionId.versionId;
    }

    /**
     * New ids start at version 1.
     */
    public LocalVersionId(final String location1) {
        this(location1, 1);
    }

    /**
     * Snapshots the current state before a location change, or on the first same-location update;
     * for example a/1 followed by updateLocation("b") gives b/2 with previous a/1, and a further
     * updateLocation("b") gives b/3 while keeping a/1.
     */
    public final void updateLocation(final String newLocation) {
        if (!location.equals(newLocation)) {
            LocalVersionId localVersionId;
            localVersionId = new LocalVersionId(this);
            previousVersion = localVersionId;
            location = newLocation;
        } else if (previousVersion == null) {
            LocalVersionId localVersionId;
            localVersionId = new LocalVersionId(this);
            previousVersion = localVersionId;
        }
        ++versionId;
    }

    public String toString() {
        // Each level prints as location/version plus a space, with the previous chain appended
        // recursively, so the example above prints "b/2 a/1 ".
        String result = location + "/" + versionId + " ";
        if (previousVersion != null) {
            result += previousVersion.toString();
        }
        return result;
    }

    @Override
    protected final int getFormatVersion() {
        return FORMAT_VERSION;
    }

    @Override
    public void load(final ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.load(in);
        location = in.readString("location");
        versionId = in.readInt("versionId");
        // Data stored under an older format lacks this field, so previousVersion keeps its
        // existing value.
        if (getVersion() >= FORMAT_VERSION) {
            previousVersion = (LocalVersionId) in.readEntity("previousVersion");
        }
    }

    @Override
    public void save(final DataWriter out) throws IOException, ArchiveException, ValidationException {
        super.save(out);
        out.writeString(location);
        out.writeInt("versionId", versionId);
        out.writeObject("previousVersion", previousVersion);
    }

    @Override
    public Object duplicate() throws CloneException {
        LocalVersionId localVersionId;
        localVersionId = (LocalVersionId) super.duplicate();
        localVersionId.location = location;
        localVersionId.versionId = versionId;
        // The duplicate shares the same previousVersion object rather than a copy of it.
        localVersionId.previousVersion = previousVersion;
        return localVersionId;
    }

    @Override
    public void copyFrom(final Object entity) {
        super.copyFrom((Entity) entity);
        LocalVersionId fromVersion = (LocalVersionId) entity;
        location = fromVersion.location;
        versionId = fromVersion.versionId;
        previousVersion = fromVersion.previousVersion;
    }

    public String getTypeName() {
        return "LocalVersionId";
    }
}
