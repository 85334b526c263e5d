/*
 * Address entity with street, zip code, PO box, city, two name lines and references to state,
 * country and address type. readFields and writeFields process these fields in the same order
 * after the superclass fields. The reader looks up each field by name, while the writer emits
 * strings without names and entities with them. duplicate gives the copy its own state, country
 * and type objects; copyFrom shares the source's.
 */
package unnamed;

import java.io.IOException;

public final class PostalAddress extends StandardEntity
{
    private String street;
    private String zipCode;
    private String poBox;
    private String city;
    /**
     * The name lines start empty rather than null; the other strings stay null until read or
     * copied.
     */
    private String name1="";
    private String name2="";
    private State state;
    private Country country;
    private AddressType addressType;


    public final String getTypeName()
    { return "Address"; }

    public final void copyFrom(Entity source)
    {
        super.copyFrom(source);
        PostalAddress other = (PostalAddress) source;
        street = other.street;
        zipCode = other.zipCode;
        poBox = other.poBox;
        city = other.city;
        name1 = other.name1;
        name2 = other.name2;
        // These references are shared with the source, unlike in duplicate.
        state = other.state;
        country = other.country;
        addressType = other.addressType;
    }

    public final void readFields(ArchiveReader reader)
        throws IOException, ParseFormatException, ArchiveException,
               ValidationException {
        super.readFields(reader);
        street = reader.readString("Street");
        zipCode = reader.readString("ZipCode");
        poBox = reader.readString("POBox");
        city = reader.readString("City");
        name1 = reader.readString("Name1");
        name2 = reader.readString("Name2");
        state = (State) reader.readEntity("State");
        country = (Country) reader.readEntity("Country");

        addressType = (AddressType) reader.readEntity("AddressType");
    }

    public final void writeFields(DataWriter writer)
        throws IOException, ArchiveException, ValidationException {
        super.writeFields(writer);
        // Strings go out without field names, in the same order readFields reads them.
        writer.writeString(street);
        writer.writeString(zipCode);
        writer.writeString(poBox);
        writer.writeString(city);
        writer.writeString(name1);
        writer.writeString(name2);
        writer.writeEntity("State", state);
        writer.writeEntity("Country", country);
        writer.writeEntity("AddressType", addressType);
    }

    public final Object duplicate() throws CloneException {
        PostalAddress copy = (PostalAddress) super.duplicate();
        // Null references stay null in the copy. Non-null ones get their own duplicate, so the
        // copy can change them without touching this address.
        if (state != null)
            copy.state = (State) state.duplicate();
        if (country != null)
            copy.country = (Country) country.duplicate();
        if (addressType != null)
            copy.addressType = (AddressType) addressType.duplicate();
        return copy;
    }
}
