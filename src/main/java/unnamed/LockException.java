/*
 * Integrity violation for a locked entity that also records who holds the lock. readFields and
 * writeFields extend the parent's serialization with lockedBy. describe appends " by ", lockedBy,
 * " : " and, when an entity is set, its type name; a null lockedBy prints as "null".
 */
package unnamed;

import java.io.IOException;

public final class LockException extends IntegrityViolation {
    private String lockedBy = null;

    public LockException(String message) {
        super(message);
    }

    public final String getTypeName() {
        return "LockException";
    }

    @Override
    public final String describe() {
        String text = new StringBuffer(String.valueOf(super.describe())).append(" by ").append(this.lockedBy).append(" : ").toString();
        if (entity != null) {
            text = new StringBuffer(String.valueOf(text)).append(entity.getTypeName()).toString();
        }
        return text;
    }

    public final String toString() {
        return "Lock exception";
    }

    @Override
    public final void readFields(ArchiveReader iXmlReader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(iXmlReader);
        this.lockedBy = iXmlReader.readString("lockedBy");
    }

    @Override
    public final void writeFields(DataWriter iXmlWriter) throws IOException, ArchiveException, ValidationException {
        super.writeFields(iXmlWriter);
        iXmlWriter.writeItem(this.lockedBy);
    }
}
