/*
 * Extends Term with a holiday attribute table that is stored and loaded under the "holidays" key.
 * copyFrom copies the parent's state before taking the table.
 */
package unnamed;

import java.io.IOException;

public final class CalendarSettings extends Term {
    private AttributesHashtable holidays = new AttributesHashtable();

    public final String getTypeName() {
        return "Calendar";
    }

    public final void readFields(ArchiveReader iXmlReader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(iXmlReader);
        this.holidays = (AttributesHashtable) iXmlReader.readEntity("holidays");
    }

    public final void writeFields(DataWriter iXmlWriter) throws IOException, ArchiveException, ValidationException {
        super.writeFields(iXmlWriter);
        iXmlWriter.writeField("holidays", this.holidays);
    }

    /**
     * The table reference is shared with other, not duplicated. If other is not a
     * CalendarSettings, the cast throws ClassCastException.
     */
    public final void copyFrom(Entity other) {
        super.copyFrom(other);
        this.holidays = ((CalendarSettings) other).holidays;
    }
}
