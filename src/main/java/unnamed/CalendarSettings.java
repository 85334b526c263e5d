package unnamed;

import java.io.IOException;

public final class CalendarSettings extends Term {
    private AttributesHashtable holidays = new AttributesHashtable();

    public final String getTypeName() {
        return "Calendar";
    }

    public final void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(reader);
        this.holidays = (AttributesHashtable) reader.readEntity("holidays");
    }

    public final void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
        writer.writeField("holidays", this.holidays);
    }

    public final void copyFrom(Entity other) {
        super.copyFrom(other);
        this.holidays = ((CalendarSettings) other).holidays;
    }
}
