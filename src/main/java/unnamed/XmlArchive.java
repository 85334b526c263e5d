package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Base class for XML archives.
 * <p>
 * An archive holds its data, its creation and update time and a root object.
 * It creates objects of registered types by name and passes names it cannot
 * resolve on to its parent archive.
 * </p>
 */
public abstract class XmlArchive extends NamedEntity {

    /**
     * The parent archive of this one.
     */
    protected XmlArchive parent = null;

    /**
     * The generator of the keys of this archive's objects.
     */
    protected KeyGenerator keyGenerator;

    /**
     * The date this archive has been created on in absolute time units.
     */
    private DateTime created;

    /**
     * The date this archive has been most recently modified on in absolute time
     * units.
     */
    private DateTime updated;

    /**
     * The root object of the data structure.
     */
    private AttributeSet root = null;

    /**
     * Control registration mode.
     */
    protected boolean registering = false;

    /**
     * Holds registered classes.
     */
    protected Hashtable registered = null;

    /**
     * Constructs a new archive object.
     * <p>
     * This method automatically initializes the creation and update time to
     * the current date and time.
     * </p>
     */
    protected XmlArchive() {
        keyGenerator = new KeyGenerator();
        created = new DateTime(new Date().getTime());
        // updated shares the same DateTime object as created.
        updated = created;

        // Register the default types once per archive type
        if (!Registry.isRegistered(getTypeName())) {
            this.registerDefaults();
            Registry.markRegistered(this.getTypeName());
        }
    }

    /**
     * @return <code>false</code>
     */
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Copies the key generator and the creation time of the given archive; the update
     * time is set to the creation time.
     * 
     * @param e
     *            the XmlArchive to copy from
     */
    public final void copyFrom(Entity e) {
        super.copyFrom(e);

        // A source that is not an XmlArchive throws ClassCastException here.
        XmlArchive src = (XmlArchive) e;
        // The copy gets its own KeyGenerator built from the source's, not the same instance.
        this.keyGenerator = new KeyGenerator(src.keyGenerator);
        this.created = new DateTime(src.created.getTime());
        this.updated = this.created;
    }

    /**
     * Creates the object described by the input, first locally and then through
     * the parent archive. Returns null if neither knows it.
     */
    public Object createEntity(InputSource in) {
        Object newObject = null;

        // First try to resolve locally
        newObject = resolveLocal(in);

        // If unresolved but parent is known, resolve recursively
        if ((newObject == null) && (parent != null)) {
            newObject = parent.createEntity(in);
        }
        return newObject;
    }

    /**
     * Creates the object if its name is registered for this archive type.
     */
    protected Object resolveLocal(InputSource in) {
        Object newObject = null;
        // Lookup is keyed by this archive's type name and the element name.
        String className = Registry.getClassName(this.getTypeName(), in.getName());

        if (className == null) {
            return null;
        }
        newObject = createObject(className, in);

        return newObject;
    }

    /**
     * Returns the next key of the key generator.
     * 
     * @param attr
     * @return the key, or <code>"-1"</code> if there is no key generator
     */
    public final String nextKey(AttributeSet attr) {
        if (keyGenerator == null) {
            // "-1" is returned in place of a key when no generator is set.
            return "-1";
        }
        return keyGenerator.nextKey(attr);
    }

    /**
     * Raises the key generator past the id of the specified attribute, if there is a key generator.
     * 
     * @param attr
     *            the attribute whose id is taken
     */
    public final void updateKeysFrom(AttributeSet attr) {
        if (keyGenerator == null) {
            return;
        }
        keyGenerator.updateFrom(attr);
    }

    /*
     * Always true.
     */
    public boolean isSupported(AttributeSet attr) {
        return true;
    }

    public boolean shouldWrite(AttributeSet attr) {
        return true;
    }

    /**
     * Returns whether the given attribute has an id other than "0".
     * 
     * @param attr
     *            the attribute to be tested
     * @return <code>true</code> if the attribute has such an id
     */
    public final boolean hasUsableId(AttributeSet attr) {
        // Unlike nextKey, this has no null check, so a key generator must be set.
        return keyGenerator.isUsable(attr);
    }

    /**
     * Gets the name of this archive type.
     * 
     * @return the name of this entity type
     */
    public abstract String getTypeName();

    /*
     * Register basic types in the <code>Registry</code>.
     */
    protected void registerDefaults() {
        // Every class registered here needs a public no-argument constructor, for this call and
        // for createObject.
        register("XmlBoolean", new XmlBoolean().getClass().getName());
        register("XmlString", new StringElement().getClass().getName());
        register("XmlInt", new XmlIntValue().getClass().getName());
        register("XmlLong", new XmlLongValue().getClass().getName());
        register("XmlStringPair", new XmlStringPair().getClass().getName());
        register("XmlUrl", new XmlUrlStorable().getClass().getName());
        register("XmlTimestamp", new XmlTimestamp().getClass().getName());
        register("XmlStorableVector", new XmlStorableVector().getClass().getName());
        register("AttributesVector", new AttributesVector().getClass().getName());
        register("EntitiesVector", new EntityVector().getClass().getName());
        register("XmlStorablesHashtable", new StorableHashtable().getClass().getName());
        register("StreamedAttributesVector", new StreamedAttributesVector().getClass().getName());
        register("ElementsListDelimiter", new ElementsListDelimiter().getClass().getName());
    }

    /**
     * Registers an object name and its implementation.
     * 
     * @param id
     *            the object's name
     * @param classname
     *            the object's fully qualified class name
     * @throws IllegalArgumentException
     *             if the name is already registered
     * @see Registry#register(String, String, String)
     */
    public final void register(String id, String classname) {
        // A non-null result means the name was already registered for this type.
        if (Registry.register(getTypeName(), id, classname) != null) {
            throw new IllegalArgumentException(new StringBuffer("Archive  ")
                    .append(getTypeName()).append("Object already registered ")
                    .append(id).append(" ").append(classname).toString());
        }
    }

    /*
     * Creates an object by class name and initializes it from the input;
     * returns null on failure.
     */
    private Object createObject(String className, InputSource in) {
        try {
            Object newObject;
            try {
                // Needs a public no-argument constructor.
                newObject = Class.forName(className).newInstance();
            } catch (IllegalAccessException e) {
                throw new CloneException(new StringBuffer(String.valueOf(getTypeName()))
                        .append(" illegal access, therefore clone not supported")
                        .toString());
            } catch (InstantiationException e) {
                throw new CloneException(new StringBuffer(String.valueOf(getTypeName())).append(
                        " instantiation exception, therefore clone not supported")
                        .toString());
            }
            // A class that is not an AttributeSet throws ClassCastException here. The outer catch
            // turns that into null.
            AttributeSet att = (AttributeSet) newObject;
            // Only Entity instances are read from the input; other objects are returned freshly
            // constructed.
            if (att instanceof Entity) {
                Entity entity = (Entity) att;
                try {
                    entity.readFrom(in);
                } catch (ClassCastException e) {
                    throw e;
                }
            }
            return newObject;
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
    }

    /**
     * Sets the key generator for this object replacing the existing one if any.
     * 
     * @param generator
     *            the new key generator
     */
    public final void setKeyGenerator(KeyGenerator generator) {
        keyGenerator = generator;
    }

    public void readFields(ArchiveReader in) throws IOException,
    ParseFormatException, ArchiveException, ValidationException {
        super.readFields(in);

        // Then read the fields that are specific for this object
        created = in.readDateTime("Created");
        updated = in.readDateTime("Updated");

        root = (AttributeSet) in.readRoot();
    }

    /**
     * Writes this archive to the given writer.
     * 
     * @param out
     *            the writer
     */
    public final void writeEntity(DataWriter out) throws IOException,
    ArchiveException, ValidationException {
        out.writeEntity((Entity) this);
    }

    public void writeFields(DataWriter out) throws IOException,
    ArchiveException, ValidationException {
        super.writeFields(out);
        out.writeAttribute("Created", created);
        out.writeAttribute("Updated", updated);
        out.writeValue(root);
    }

    /*
     * Writes the header including the XML namespace.
     */
    public final void writeHeader(DataWriter out) {
        super.writeHeader(out);
        // Every header carries this namespace attribute; readAttributes rejects input without it.
        out.writeAttribute("xmlns:jxml", (Object) "http://xmlns.example/v1.0");
    }

    /**
     * Removes the XML namespace attribute and checks that it was present.
     * 
     * @param in
     *            the attributes
     * @throws ParseFormatException
     *             if the XML namespace is missing
     */
    public final void readAttributes(HeaderAttributes in)
    throws ParseFormatException {
        // This is always required
        XmlAttribute XmlNS = (XmlAttribute) in.remove("xmlns:jxml");
        if (XmlNS == null) {
            throw new ParseFormatException("JUVE XML Namespace not specified");
        }
    }

    /**
     * Adds the given names to the registered names and switches on
     * registration mode.
     */
    public final void registerKeys(Enumeration e) {
        if (registered == null) {
            registered = new Hashtable();
        }
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            // Each key is stored as its own value, so the table acts as a set. Repeated calls add
            // to it.
            registered.put(key, key);
        }
        // Registration mode is switched on even when the enumeration is empty.
        registering = true;
    }

    /**
     * Creates a new instance of this class with a copy of the key generator and a
     * clone of the parent archive.
     */
    public Object clone() throws CloneException {
        XmlArchive newObject;
        try {
            // The new instance runs the constructor, so it gets a fresh creation time and a null
            // root rather than this archive's.
            newObject = (XmlArchive) getClass().newInstance();
        } catch (IllegalAccessException e) {
            throw new CloneException(new StringBuffer(String.valueOf(getTypeName())).append(
                    " illegal access, therefrom clone not supported").toString());
        } catch (InstantiationException e) {
            throw new CloneException(new StringBuffer(String.valueOf(getTypeName())).append(
                    " instantiation exception, therefrom clone not supported")
                    .toString());
        }
        // Without a generator here, the clone keeps the new one made by its constructor.
        if (keyGenerator != null) {
            newObject.keyGenerator = (KeyGenerator) keyGenerator.copy();
        }
        if (parent != null) {
            // The parent chain is cloned recursively, one clone per ancestor.
            newObject.parent = (XmlArchive) parent.clone();
        }
        return newObject;
    }

}
