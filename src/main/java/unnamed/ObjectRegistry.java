/*
 * Archive reader base that caches read objects by id, so a repeated id resolves to the instance
 * already read. The search also covers parent registries. readObject first checks that cache, then
 * a per-type table of registered instances, and only then creates a new entity, caching it under
 * its id afterwards. shouldWrite uses the same cache to decide whether an object still needs
 * writing. duplicate builds a new instance of the runtime class holding a copy of the id table.
 */
package unnamed;

public abstract class ObjectRegistry extends XmlArchive {
    /**
     * Objects read so far, keyed by id string; objects whose id is null or "0" are not stored.
     */
    private CopyableHashtable objectsById = new CopyableHashtable();
    private boolean keyed = true;

    public final boolean isTopLevel() {
        return true;
    }

    protected ObjectRegistry() { }

    /**
     * Looks up a cached object by key in this registry and its parent registries.
     */
    private AttributeSet findByKey(String label) {
        ObjectRegistry registry = this;

        AttributeSet attributeset = null;

        do {
            attributeset = (AttributeSet) registry.objectsById.get(label);
            if (attributeset != null) {
                return attributeset;
            }

            // Stops at the root. A parent that is not an ObjectRegistry ends the search with no
            // result, since it has no id table to check.
            if (registry.parent == null) {
                break;
            }
            if (registry.parent instanceof ObjectRegistry) {
                registry = (ObjectRegistry) registry.parent;
            } else {
                return null;
            }
        }
        while (true);

        return null;
    }

    public final Object readObject(InputSource source)
            throws ParseFormatException {

        AttributeSet attributeset = null;
        boolean flag = false;

        if (keyed == true) {
            // Key "0" counts as no id and is never looked up.
            if (!"0".equals(source.getKey())) {
                attributeset = findByKey(source.getKey());
            }

            if (attributeset != null) {
                // A cached object whose type differs from the declared type is rejected. A source
                // with no declared type accepts any cached object.
                if (source.getType() != null &&
                    !attributeset.getTypeName().equals(source.getType())) {
                    throw new ParseFormatException("Mismatched object id and type " +
                                                   "in read objects type = " +
                                                   source.getType() + " key = " +
                                                   source.getKey() + " found type " +
                                                   attributeset.getTypeName());

                }
                // The cached instance is returned instead of a new one, so the source is marked as
                // not needing a read.
                source.setReadRequired(false);
                return attributeset;
            }
        }


        if (registering == true && attributeset == null) {
            if (registered == null)
                registered = new CopyableHashtable();

            // A registered non-String instance for the type is reused in place of a new entity and
            // takes the source's context as its id.
            if (registered.containsKey(source.getType()) &&
                !(registered.get(source.getType()) instanceof String)) {
                attributeset = (AttributeSet) registered.get(source.getType());
                if (attributeset == null) {
                    flag = true;
                } else {
                    attributeset.setId(source.getContext());
                }
            }
        }

        if (attributeset == null)
            attributeset = (AttributeSet) createEntity(source);

        if (attributeset != null) {
            if (keyed) {
                // Uses the id the object carries after creation or reuse; null and "0" ids are not
                // cached, so such objects are never shared by id.
                String label = attributeset.getIdOrNull();
                if (label == null ||
                    label.equals("0"))
                { }
                else {
                    objectsById.put(label, attributeset);
                }
            }
            // Records the newly created object as the registered instance for its type when flag
            // was set above.
            if (registering == true && flag) {
                if (registered == null)
                    registered = new CopyableHashtable();
                registered.put(source.getType(), attributeset);
            }
            return attributeset;
        } else {
            return null;
        }

    }

    /**
     * Returns false when the object's id is already cached here; otherwise it asks the parent, and
     * the root answers true. Example: an object with id "7" cached in this registry is skipped,
     * while one without an id goes straight to the parent check.
     */
    public final boolean shouldWrite(AttributeSet attributeset) {
        if (keyed == false) return true;

        Object ret=null;

        if (attributeset.hasId() != false &&
            attributeset.getIdOrNull() != null)
            ret = objectsById.get(attributeset.getIdOrNull());

        if (ret != null)
            return false;
        else {
            if (parent == null || parent.shouldWrite(attributeset))
                return true;
            else
                return false; // skip delivery
        }
    }

    public final Object duplicate() throws CloneException {
        Object ret;
        try {
            // Requires an accessible no-argument constructor on the runtime class; without one a
            // CloneException is thrown.
            ret = this.getClass().newInstance();
        } catch (IllegalAccessException ex) {
            throw new CloneException("illegal access, therefrom clone not supported");
        } catch (InstantiationException ex) {
            throw new CloneException("instantiation exception, therefrom clone not supported");
        }
        ObjectRegistry copy = (ObjectRegistry) ret;

        if (objectsById != null) {
            // Only the id table is carried into the new instance; the other fields of this class
            // keep the new instance's defaults.
            copy.objectsById = (CopyableHashtable) objectsById.copy();
        }

        return ret;
    }
}
