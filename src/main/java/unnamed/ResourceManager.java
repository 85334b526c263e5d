package unnamed;

import java.io.IOException;

/**
 * Entity that holds one table of resource pools, reads and writes it after the parent's fields,
 * and copies it when cloned.
 */
public final class ResourceManager extends Entity
{
    private EntityTable pools;

    public ResourceManager() {
        // Starts with an empty table, so a manager built here has a table to copy before any read.
        this.pools = new EntityTable();
    }

    @Override
    public final String getTypeName() {
        return "ResourceManager";
    }

    @Override
    public final Object clone() throws CloneException {
        final ResourceManager resourceManager = (ResourceManager)super.clone();
        // Replaces the table reference left by super.clone() with the result of copy().
        resourceManager.pools = (EntityTable)this.pools.copy();
        return resourceManager;
    }

    @Override
    public final void readFields(final ArchiveReader archiveReader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(archiveReader);
        // Must use the same key as writeFields so a written archive reads back into this field.
        this.pools = (EntityTable)archiveReader.readEntity("ResourcePools");
    }

    @Override
    public final void writeFields(final DataWriter dataWriter) throws IOException, ArchiveException, ValidationException {
        super.writeFields(dataWriter);
        dataWriter.writeEntity("ResourcePools", this.pools);
    }
}
