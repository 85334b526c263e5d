/*
 * Store callback that, for a dirty blob attribute, applies a storage action chosen by its state
 * and then commits it. Afterwards it drops the blob's data. Every call that completes returns
 * true, including one given a null attribute.
 */
package unnamed;

public final class BlobAttributeHandler implements StoreCallback {

    private Storage target;

    public BlobAttributeHandler(Storage storage) {
        super();
        target = storage;
    }

    public final boolean process(AttributeSet attribute)
            throws ArchiveException, ValidationException {
        // Any attribute that is not a BlobAttribute fails here with a ClassCastException before
        // the null check.
        BlobAttribute blob = (BlobAttribute) attribute;

        if (blob == null) {
            return true;
        }
        // States 0, 3 and 2 map to write, delete and conditional write; any other state stores
        // nothing but is still committed.
        if (blob.isDirty()) {
            if (blob.getState() == 0) {
                target.write(blob);
            } else if (blob.getState() == 3) {
                target.delete(blob);
            } else if (blob.getState() == 2) {
                target.writeIfChanged(blob);
            }
            blob.commit();
        }
        // free memory
        blob.data = null;
        Runtime.getRuntime().gc();

        return true;
    }

    public final String getLabel() {
        return "BlobAttribute";
    }
}
