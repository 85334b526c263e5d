package unnamed;

import java.io.IOException;

public class DataAttribute extends SettingsBase
{
	public DataAttribute()
	{
		this.zoom = 100;
	}

	private BlobAttribute data;
	
	public final BlobAttribute getData()
	{
		return this.data;
	}

	public final void setEnabled(boolean n)	
	{
		if (this.data != null)
		{
			this.data.release(n);
		}
	}

	public final boolean isEditable()
	{
		if (data != null)
		{
			return data.getLength() > 800000;
		}
		
		return false;
	}
	
	private String dataTypes;
		
	public final void setData(String a, String d, byte[] q)
	{
		this.dataTypes = d;
		
		if(this.data == null)
		{
			this.data = new BlobAttribute();
		}
		
		this.data.setData(q);
		
		this.transition((byte)2);
		this.data.transition((byte)2);
		this.updateVersion(a);
	}

	protected final int getDefaultVersion()
	{
		return DEFAULT_VERSION;
	}	
	
	public final void readFields(ArchiveReader r) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{
		super.readFields(r);
		
		this.data = (BlobAttribute) r.readEntity(("data"));
		this.dataTypes = r.readString(("dataTypes"));
		this.zoom = r.readInt(("zoom"));
		this.xOffset = r.readInt(("xOffset"));
		this.yOffset = r.readInt(("yOffset"));
		
		if (this.getVersion() >= DEFAULT_VERSION)
		{
			this.angle = r.readInt(("angle"));
		}
	}
	
	public final void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException
	{	
		super.writeFields(output);
		
		output.writeEntity(("data"), this.data);
		output.writeString(this.dataTypes);
		output.writeInt(("zoom"), this.zoom);
		output.writeInt(("xOffset"), this.xOffset);
		output.writeInt(("yOffset"), this.yOffset);
		output.writeInt(("angle"), this.angle);
	}
	
	public final Object clone() throws CloneException
	{
		DataAttribute t = (DataAttribute)super.clone();
		
		t.dataTypes = this.dataTypes;
		
		if (data != null)
		{
			t.data = (BlobAttribute)this.data.clone();
		}
		
		return t;
	}
	
	public final void copyFrom(Entity o)
	{
		super.copyFrom(o);
		
		DataAttribute y = (DataAttribute)o;
		
		this.data = y.data;
		this.dataTypes = y.dataTypes;
		this.angle = y.angle;
		this.zoom = y.zoom;
		this.xOffset = y.xOffset;
		this.yOffset = y.yOffset;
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
