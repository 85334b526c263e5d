/*
 * Integrity violation that also carries a referenced persistent object, stored under
 * "ReferencedEntity" after the inherited fields. readFields and writeFields both handle the
 * parent's fields first, so the field order matches in both directions. The reference starts null
 * and only readFields sets it.
 */
package unnamed;

import java.io.IOException;

public final class ReferentialViolation
        extends IntegrityViolation {

    private PersistentObject referencedEntity = null;

    public ReferentialViolation(String entityId) {
        super(entityId);
    }

    public final String getTypeName() {
        return "ReferentialIntegrityViolation";
    }

    public final void readFields(ArchiveReader h) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(h);
        // The read entity must be a PersistentObject, otherwise the cast throws
        // ClassCastException.
        referencedEntity = (PersistentObject) h.readEntity("ReferencedEntity");
    }

    public final String toString() {
        return "Referential integrity exception";
    }

    public final void writeFields(DataWriter s) throws IOException, ArchiveException, ValidationException {
        super.writeFields(s);
        s.writeEntity("ReferencedEntity", referencedEntity);
    }
}
