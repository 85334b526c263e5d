/*
 * Keeps entities in a Hashtable keyed by each entry's own key and reads and writes them as a
 * counted list in the archive format. On read, the InputSource constructor records the stored id
 * and version, readAttributes checks the contained-count attribute for newer versions, and
 * readFields adds each root object read. On write, writeHeader emits the version and id, and
 * writeFields emits the count followed by each entity. copy builds a new table of the same class
 * with each value cloned.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides persistence for a Hashtable.
 */
public final class EntityTable extends Hashtable implements AttributeSet
{

    /** The format version. */
    private static int formatVersion = 1;

      /** The format version the object was stored with. */
    private int storedVersion = 1;

    /** The entity id. */
    private String entityId = "0";


    /**
       * Public constructor applying defaults.
       */
    public EntityTable()
    {}


    /**  Public constructor. */
    public EntityTable( InputSource sourceId )
    {
        // Id and version are taken from the source before any attribute or field is read, since
        // readAttributes and isValid depend on storedVersion.
        entityId = sourceId.readId();
        storedVersion = sourceId.getExpectedCount();
    }


    public boolean hasId()
    {
        return false;
    }


    public void clearState()
    {}


    public String getId()
    {
        return "0";
    }


    public void setId( String uniqueId )
    {}


    public String getIdOrNull()
    {
        // "0" marks an unset id, so a table built with the no-argument constructor returns null
        // here.
        return !entityId.equals( "0" ) ? entityId : null;
    }


    public String getTypeName()
    {
        return "EntitiesHashtable";
    }


    public boolean isValid()
    {
        // Valid only when the data is no newer than this code's format version; with formatVersion
        // 1, a stored version of 2 is rejected.
        return storedVersion <= formatVersion ? true : false;
    }


    public void readAttributes( HeaderAttributes attrs )
        throws ParseFormatException
    {
        // The contains check is skipped for version 1 data.
        if ( storedVersion > 1 )
        {
            XmlAttribute contains = ( XmlAttribute ) attrs.remove( "jxml:contains" );

            // A missing attribute ends the read with ParseFormatException, and a non-numeric value
            // fails with NumberFormatException from parseInt.
            if ( contains == null )
            {
                throw new ParseFormatException( getTypeName() +
                    " Wrong number of objects contained" );
            }

            Integer.parseInt( contains.value );
        }
    }


    public void readFields( ArchiveReader dataReader )
        throws IOException, ParseFormatException, ArchiveException,
        ValidationException

    {
        // read and create the sub objects
        for ( int count = dataReader.readInt( "Count" ); count > 0; count-- )
        {
            // A null root is skipped, so the table can hold fewer entries than Count. Entries with
            // equal keys replace each other, so the last one read is kept, and a null key makes
            // Hashtable.put throw NullPointerException.
            Identifiable entry = ( Identifiable ) dataReader.readRoot();

            if ( entry != null )
            {
                put( entry.getKey(), entry );
            }
        }
    }


    public void writeHeader( DataWriter dataWriter )
    {
        // Writes the current format version rather than storedVersion, so a table read from
        // older-format data is saved in the current format.
        dataWriter.writeAttribute( "jxml:version", formatVersion );
        dataWriter.writeAttribute( "jxml:id", ( Object ) entityId );
    }


    public void writeFields( DataWriter dataWriter )
        throws IOException, ArchiveException, ValidationException
    {
        // store the number of objects
        dataWriter.writeInt( "Count", size() );

        // serialize the hashtable's child objects
        for ( Enumeration e = elements(); e.hasMoreElements(); )
        {
            // Each value must be an Entity; the count written above equals the number of
            // writeEntity calls made here.
            Entity entity = ( Entity ) e.nextElement();
            entity.writeEntity( dataWriter );
        }
    }


    public Object copy()
    {
        try
        {
            Hashtable newTable;

            try
            {
                // Uses the runtime class's no-argument constructor, so the copy starts empty with
                // the default id "0" instead of this table's id.
                newTable = ( Hashtable ) getClass().newInstance();
            }
            catch ( IllegalAccessException ex )
            {
                throw new CloneException( getTypeName() +
                    "illegal access, therefrom clone not supported" );
            }
            catch ( InstantiationException ex )
            {
                throw new CloneException( getTypeName() +
                    "instantiation exception, therefrom clone not supported" );
            }

            Enumeration keys = keys();

            while ( keys.hasMoreElements() )
            {
                Object key = keys.nextElement();
                Object value = get( key );

                if ( value != null )
                {
                    // Keys are shared while values are cloned; a clone failure reaches the outer
                    // catch and becomes IllegalStateException.
                    newTable.put( key, ( ( Entity ) value ).clone() );
                }
            }

            return newTable;
        }
        catch ( CloneException ex )
        {
            throw new IllegalStateException( getTypeName() +
                " should contain only cloneable() elements" );
        }
    }
}
