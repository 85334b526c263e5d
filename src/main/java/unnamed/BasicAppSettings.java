/*
 * Holds application settings (language, skin, font size, a version string and a timestamp pattern)
 * and moves them to and from an archive. readFields reads the fields by name and skips the later
 * ones when the stored version is too old. writeFields always writes all five. clone and copyFrom
 * both go through copyFields, so the set of fields copied stays the same for both.
 */
package unnamed;

import java.io.IOException;

public class BasicAppSettings extends Entity {
    public String language;
    public String skin;
    public short fontSize = 0;
    private String version;
    private String timeStampFormat;

    public BasicAppSettings() {
    }

    public BasicAppSettings(InputSource source) {
        super(source);
    }

    /**
     * Returns null when no pattern has been loaded or copied in. Otherwise it passes the stored
     * pattern to the time record's own format method.
     */
    public final String formatWith(TimeRecord time) {
        if (this.timeStampFormat == null) {
            return null;
        }
        return time.format(this.timeStampFormat);
    }

    @Override
    protected final int getDefaultVersion() {
        // A default of 5 passes both version checks in readFields, so records at this version
        // carry both "version" and "tsFormat".
        return 5;
    }

    public boolean isValid() {
        return true;
    }

    public Object clone() throws CloneException {
        Object object = super.clone();
        BasicAppSettings.copyFields(this, (BasicAppSettings) object);
        return object;
    }

    /**
     * Does nothing if either side is null. The strings are copied by reference, which is harmless
     * because strings are immutable.
     */
    private static void copyFields(BasicAppSettings source, BasicAppSettings target) {
        if (source == null || target == null) {
            return;
        }
        target.language = source.language;
        target.skin = source.skin;
        target.fontSize = source.fontSize;
        target.version = source.version;
        target.timeStampFormat = source.timeStampFormat;
    }

    public final void copyFrom(BasicAppSettings source) {
        BasicAppSettings.copyFields(source, this);
    }

    @Override
    public void readFields(ArchiveReader iXmlReader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.readFields(iXmlReader);
        this.language = iXmlReader.readString("lang");
        this.skin = iXmlReader.readString("skin");
        this.fontSize = iXmlReader.readShort("fontSize");
        // For example, a record at version 1 reads no "version" or "tsFormat", so both fields keep
        // their previous values.
        if (this.getVersion() > 1) {
            this.version = iXmlReader.readString("version");
        }
        if (this.getVersion() > 4) {
            this.timeStampFormat = iXmlReader.readString("tsFormat");
        }
    }

    @Override
    public void writeFields(DataWriter iXmlWriter) throws IOException, ArchiveException, ValidationException {
        super.writeFields(iXmlWriter);
        iXmlWriter.writeItem(this.language);
        iXmlWriter.writeItem(this.skin);
        iXmlWriter.writeField("fontSize", this.fontSize);
        iXmlWriter.writeItem(this.version);
        iXmlWriter.writeItem(this.timeStampFormat);
    }

    @Override
    public String getTypeName() {
        return "BasicAppliSettings";
    }
}
