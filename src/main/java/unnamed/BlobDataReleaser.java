/*
 * Store callback that, when it processes a blob attribute, drops its data and reports success. Its
 * label names the attribute type it targets.
 */
package unnamed;

public final class BlobDataReleaser implements StoreCallback
{
    public final boolean process(AttributeSet object)
    {
        BlobAttribute blob = (BlobAttribute) object;

        blob.data = null;
        return true;

    }


    public final String getLabel()
    { return "BlobAttribute"; }

}
