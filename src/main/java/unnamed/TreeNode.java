/*
 * Node of a display tree that holds a data object, an optional icon, a child vector and open and
 * leaf flags. Depth-first searches find a node's parent or insert a node after a given node
 * anywhere below. Static helpers move serialized attribute sets in and out of the record store.
 * readRecord fetches a record's bytes and turns them into a stream according to the format code,
 * readObject parses a stream with an object reader, and writeRecord serializes an object and
 * stores it by size. readObject and writeRecord rethrow checked failures unchecked through
 * sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class TreeNode {
    private boolean open;
    private boolean leaf;
    private Vector children;
    private Image icon;
    private Object data;

    public TreeNode() { }

    /**
     * Returns whether requireRecord succeeds for the named store and record id; any exception,
     * validation or other, yields false.
     */
    public static boolean removeRecord(String name, int id) {
        try {
            RecordStoreAccess.requireRecord(name, id);
            return true;
        } catch (ValidationException ex) {
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    public static AttributeSet readRecord(String name, int i, DataFormat format,
                                          ContainerBase cb, StreamTransform st, StoreCallback inst)
            throws IOException {

        try {
            // Garbage collection is requested before the read and, through finally, after it, to
            // reclaim memory around the byte buffers.
            System.gc();

            byte[] buf = RecordStoreAccess.readBytes(name, i);
            // A missing record yields null rather than an exception.
            if (buf == null) {
                return null;
            }

            InputStream inputstream;
            // Code 6 decodes Base32 bytes and codes 13 and 14 fail with IOException. Code 2, and
            // any other code, reads the raw bytes.
            switch (format.code) {
                case 2:
                    inputstream = new ByteArrayInputStream(buf);
                    break;
                case 13:
                    throw new IOException("Support for GZIP missing");
                case 14:
                    throw new IOException("Support for GZIP missing");
                case 6:
                    inputstream = new Base32InputStream(buf);
                    break;
                default:
                    inputstream = new ByteArrayInputStream(buf);
                    break;
            }

            if (st != null)
                inputstream = st.wrapStream(inputstream);

            // The transform was already applied above, so null is passed to keep readObject from
            // wrapping the stream a second time.
            return readObject(inputstream, format, cb, null, inst);
        } finally {
            System.gc();
        }
    }

    public static AttributeSet readObject(InputStream inputstream, DataFormat format,
                                          ContainerBase cb, StreamTransform st, StoreCallback inst)
                                                               {
        try {
            try {
                System.gc();

                if (st != null)
                    inputstream = st.wrapStream(inputstream);

                ArchiveReader reader;
                // Codes 2, 6 and 14 get an ObjectReader over the stream; any other code fails.
                switch (format.code) {
                    case 2:
                    case 6:
                        reader = new ObjectReader(inputstream, cb);
                        break;
                    case 14:
                        reader = new ObjectReader(inputstream, cb);
                        break;
                    default:
                        throw new Exception("Support for such reader " +
                                            " missing: " + format.code);
                }

                // The callback is registered under its own label before parsing starts, for
                // example "BlobAttribute" for BlobDataReleaser.
                if (inst != null)
                    reader.register(inst.getLabel(), inst, false);

                //
                // EXECUTE THE PARSER
                //
                AttributeSet attributeset = (AttributeSet) reader.readObject();
                reader.close();
                return attributeset;
            } finally {
                System.gc();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged even though the method declares no
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] writeRecord(AttributeSet attributeset,
            ContainerBase cb, DataFormat format, String name, int i,
            StreamTransform st, StoreCallback inst,
            boolean ignoredFlag, boolean forceBuffered)
    {
        try {
            System.gc();
            try {
                ByteArrayOutputStream outputstream;
                // Codes 13 and 14 fail with IOException before a writer is built; every other code
                // buffers into a GrowableByteStream.
                switch (format.code) {
                    case 2:
                        outputstream = new GrowableByteStream();
                        break;
                    case 13:
                        throw new IOException("Support for GZIP missing");
                    case 14:
                        throw new IOException("Support for GZIP missing");
                    default:
                        outputstream = new GrowableByteStream();
                        break;
                }

                DataWriter writer;
                // Any code other than 2, 6 or 14 fails here.
                switch (format.code) {
                    case 2:
                    case 6:
                        writer = new ObjectWriter((GrowableByteStream) outputstream, cb);
                        break;
                    case 14:
                        writer = new ObjectWriter((GrowableByteStream) outputstream, cb);
                        break;
                    default:
                        throw new Exception("Support for this writer missing: " +
                                            format.code);
                }
                // As in readObject, the callback is registered under its label before anything is
                // written.
                if (inst != null)
                    writer.registerCallback(inst.getLabel(), inst);
                writer.writeObject(attributeset);
                writer.flush();
                writer.close();
                byte[] buf = outputstream.toByteArray();
                byte[] stored;
                // The transform affects only the stored bytes; the method returns the
                // untransformed serialization.
                if (st != null) {
                    stored = st.transformBytes(buf);
                } else {
                    stored = buf;
                }

                // A null result from the transform stores nothing.
                if (stored != null) {
                    // Storage route by size. At or above the store capacity the bytes go
                    // oversized; at or below the buffer limit they go inline unless forceBuffered;
                    // anything between, or forced, goes buffered. Example with capacity 1000 and
                    // limit 200: 150 bytes go inline, 500 buffered, 1000 oversized.
                    if (stored.length >= RecordStoreUtil.getStoreCapacity()) {
                        RecordStoreAccess.writeOversized(name, i, stored);
                    } else if (stored.length <=
                               RecordStoreUtil.getBufferLimit() && !forceBuffered) {
                        RecordStoreAccess.writeInline(name, i, stored);
                    } else {
                        RecordStoreAccess.writeBuffered(name, i, stored);
                    }
                }
                return buf;
            } finally {
                System.gc();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * New nodes start as open leaves; adding a child clears the leaf flag.
     */
    public TreeNode(Object data) {
        this.children = new Vector();
        this.setData(data);
        this.setLeaf(true);
        this.setOpen(true);

    }

    public TreeNode(Object data, Image icon) {
        this.children = new Vector();
        this.setData(data);
        this.setLeaf(true);
        this.setOpen(true);
        this.icon = icon;

    }

    public void addChild(TreeNode child) {
        this.children.addElement(child);
        this.setLeaf(false);

    }

    public void insertChild(TreeNode child, int index) {
        this.children.insertElementAt(child, index);
        this.setLeaf(false);

    }

    /**
     * Removing the last child turns the node back into a closed leaf.
     */
    public void removeChild(TreeNode child) {
        this.children.removeElement(child);
        if (this.getChildCount() == 0) {
            this.setLeaf(true);
            this.setOpen(false);
        }
    }

    public boolean isLeaf() {
        return this.leaf;
    }

    public Image getImage() {
        return this.icon;
    }

    /**
     * Returns false whatever value is set.
     */
    public boolean setOpen(boolean value) {
        this.open = value;
        return false;
    }

    /**
     * Returns 0 when there is no icon.
     */
    public int getImageHeight() {
        if (icon != null) {
            return icon.getHeight();
        } else
            return 0;

    }

    public void setLeaf(boolean value) {
        this.leaf = value;
    }

    public int getChildCount() {
        return this.children.size();
    }

    public Vector getChildren() {
        return this.children;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public TreeNode getChild(int index) {
        return (TreeNode) this.children.elementAt(index);
    }

    /**
     * True when the node is open or has no children; only a closed node with children gives false.
     */
    public boolean isVisible() {
        if ((this.isOpen() == true) || (this.getChildCount() == 0))
            return true;
        else
            return false;
    }

    public boolean isOpen() {
        return this.open;
    }

    /**
     * Unlike insertChild, leaves the leaf flag as it is.
     */
    public void insertChildAt(TreeNode child, int index) {
        this.children.insertElementAt(child, index);
    }

    public TreeNode insertAfter(TreeNode parent, TreeNode child) {
        TreeNode node = null;
        // Depth-first search for the node passed as parent, which is the anchor. The child goes
        // right after it in the vector that holds it, and the node owning that vector is returned,
        // or null if the anchor is absent. Example: root children [A,B], with A holding [C];
        // insertAfter(C, X) makes A's children [C,X] and returns A.
        for (int i = 0; i < this.getChildCount(); i++) {
            TreeNode t = this.getChild(i);
            if (t == parent) {
                if (i < children.size())
                    this.children.insertElementAt(child, i + 1);
                else
                    this.children.addElement(child);
                return this;
            } else if ((t.getChildCount() > 0) && (node == null))
                node = t.insertAfter(parent, child);
            if (node != null)
                return node;
        }

        return null;
    }

    public TreeNode findParent(TreeNode child) {
        TreeNode parent = null;
        // Same depth-first walk. Returns the node whose child vector holds child, or null when it
        // is not below this node, including when child is this node.
        for (int i = 0; i < this.getChildCount(); i++) {
            TreeNode t = this.getChild(i);
            if (t == child) {
                return this;
            } else if ((t.getChildCount() > 0) && (parent == null))
                parent = t.findParent(child);
            if (parent != null)
                return parent;
        }

        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchecked. Callers write "throw
        // sneakyThrow(...)" only to satisfy the compiler, since the call never returns normally.
        throw (T) thrown;
    }
}
