/*
 * An Entity describing a locale by its language, country and variant, plus a stored locale string
 * and date and time format strings. readFields loads these by name from an ArchiveReader.
 * writeFields appends them to a DataWriter in the same order, after the superclass fields, and
 * clone copies each of them onto the superclass clone.
 */
package unnamed;

import java.io.IOException;

public class LocaleSetting extends Entity {
    private String language;
    private String country;
    private String variant;
    private String dateFormat;
    private String timeFormat;

    private String locale;

    public final String getLocale() {
        return locale;
    }

    /**
     * With language "en", country "US" and a null variant, the result is "en_US"; a null language
     * is concatenated as the text "null" when country or variant is present.
     */
    public final String getQualifiedName() {
        String name = this.language;
        if (this.country != null)
            name = name + "_" + this.country;

        if (this.variant != null)
            name = name + "_" + this.variant;

        return name;
    }


    /**
     * Returns the stored locale field, not getQualifiedName, so it is null until readFields or
     * clone sets it.
     */
    public String toString( ) {

        return locale;
    }

    public LocaleSetting() {

    }

    public final String getDateFormat() {
        return this.dateFormat;
    }

    public final Object clone() throws CloneException {
        LocaleSetting copy = (LocaleSetting)super.clone();
        copy.variant = this.variant;
        copy.language = this.language;
        copy.country = this.country;
        copy.locale = this.locale;
        copy.dateFormat = this.dateFormat;
        copy.timeFormat = this.timeFormat;

 
        return copy;
    }

    public final void readFields(ArchiveReader reader) throws IOException ,
            ParseFormatException, ArchiveException, ValidationException {
        super.readFields(reader);
        this.language = reader.readString("lang");
        this.country = reader.readString("country");
        this.variant = reader.readString("variant");
        this.locale = reader.readString("locale");
        this.dateFormat = reader.readString("dateFormat");
        this.timeFormat = reader.readString("timeFormat");
    }

    /**
     * Values are appended without names, in the same sequence readFields reads them, so any change
     * to one order must be matched in the other.
     */
    public final void writeFields(DataWriter writer) throws IOException,
            ArchiveException, ValidationException {
        super.writeFields(writer);
        writer.append(this.language);
        writer.append(this.country);
        writer.append(this.variant);
        writer.append(this.locale);
        writer.append(this.dateFormat);
        writer.append(this.timeFormat);
    }

    public final String getTypeName() {
        return "Locale";
    }

}
