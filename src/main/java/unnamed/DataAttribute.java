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
		
		this.blob.setData(data);
		
		this.transition((byte)2);
		this.blob.transition((byte)2);
		this.updateVersion(location);
	}

	protected final int getDefaultVersion()
	{
		return DEFAULT_VERSION;
	}	
	
	public final void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{
		super.readFields(reader);
		
		this.blob = (BlobAttribute) reader.readEntity(("data"));
		this.mimeType = reader.readString(("dataTypes"));
		this.zoom = reader.readInt(("zoom"));
		this.xOffset = reader.readInt(("xOffset"));
		this.yOffset = reader.readInt(("yOffset"));
		
		if (this.getVersion() >= DEFAULT_VERSION)
		{
			this.angle = reader.readInt(("angle"));
		}
	}
	
	public final void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException
	{	
		super.writeFields(writer);
		
		writer.writeEntity(("data"), this.blob);
		writer.writeString(this.mimeType);
		writer.writeInt(("zoom"), this.zoom);
		writer.writeInt(("xOffset"), this.xOffset);
		writer.writeInt(("yOffset"), this.yOffset);
		writer.writeInt(("angle"), this.angle);
	}
	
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
	
	public final void copyFrom(Entity other)
	{
		super.copyFrom(other);
		
		DataAttribute source = (DataAttribute)other;
		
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
