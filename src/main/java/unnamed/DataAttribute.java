/*
 * Holds a binary payload (a BlobAttribute) with its MIME type and view settings (zoom, x/y offset,
 * angle) on top of the description kept by SettingsBase. setData creates the blob on first use and
 * reuses it afterwards. readFields and writeFields move these fields through the archive after the
 * superclass fields. The angle is read only from records whose version is at least
 * DEFAULT_VERSION.
 */
package unnamed;

import java.io.IOException;

public class DataAttribute extends SettingsBase
{
	public DataAttribute()
	{
		this.zoom = 100;
	}

	private BlobAttribute blob;
	
	public final BlobAttribute getData()
	{
		return this.blob;
	}

	public final void setSelected(boolean selected)	
	{
		if (this.blob != null)
		{
			this.blob.release(selected);
		}
	}

	/**
	 * True only when a blob exists and holds more than 800000 bytes; with no blob the payload
	 * counts as small.
	 */
	public final boolean isLarge()
	{
		if (blob != null)
		{
			return blob.getLength() > 800000;
		}
		
		return false;
	}
	
	private String mimeType;
		
	public final void setData(String location, String mimeType, byte[] data)
	{
		this.mimeType = mimeType;
		
		if(this.blob == null)
		{
			this.blob = new BlobAttribute();
		}
		
		// The blob already holds the new bytes when both transitions run, and the version update
		// with location comes last.
		this.blob.setData(data);
		
		this.transition((byte)2);
		this.blob.transition((byte)2);
		this.updateVersion(location);
	}

	protected final int getDefaultVersion()
	{
		return DEFAULT_VERSION;
	}	
	
	public final void readFields(ArchiveReader r) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{
		super.readFields(r);
		
		this.blob = (BlobAttribute) r.readEntity(("data"));
		this.mimeType = r.readString(("dataTypes"));
		this.zoom = r.readInt(("zoom"));
		this.xOffset = r.readInt(("xOffset"));
		this.yOffset = r.readInt(("yOffset"));
		
		// Records older than version 2 carry no angle, so angle keeps its previous value (0 on a
		// freshly built instance).
		if (this.getVersion() >= DEFAULT_VERSION)
		{
			this.angle = r.readInt(("angle"));
		}
	}
	
	public final void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException
	{	
		super.writeFields(output);
		
		output.writeEntity(("data"), this.blob);
		output.writeString(this.mimeType);
		output.writeInt(("zoom"), this.zoom);
		output.writeInt(("xOffset"), this.xOffset);
		output.writeInt(("yOffset"), this.yOffset);
		output.writeInt(("angle"), this.angle);
	}
	
	/**
	 * The blob is cloned too, so the copy's payload is a separate object; a null blob is left as
	 * super.clone produced it.
	 */
	public final Object clone() throws CloneException
	{
		DataAttribute copy = (DataAttribute)super.clone();
		
		copy.mimeType = this.mimeType;
		
		if (blob != null)
		{
			copy.blob = (BlobAttribute)this.blob.clone();
		}
		
		return copy;
	}
	
	/**
	 * Unlike clone, the blob reference is shared with the source. Any source that is not a
	 * DataAttribute fails the cast with ClassCastException.
	 */
	public final void copyFrom(Entity o)
	{
		super.copyFrom(o);
		
		DataAttribute source = (DataAttribute)o;
		
		this.blob = source.blob;
		this.mimeType = source.mimeType;
		this.angle = source.angle;
		this.zoom = source.zoom;
		this.xOffset = source.xOffset;
		this.yOffset = source.yOffset;
	}
	
	private static int DEFAULT_VERSION = 2;
	
	public final String getTypeName()
	{
		return "DataAttribute";
	}
	
	private int angle;
	
	public int zoom = 100;
	
	public int xOffset;
	
	public int yOffset;
}
