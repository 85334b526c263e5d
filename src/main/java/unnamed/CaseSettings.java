/*
 * Holds per-case settings on top of BasicAppSettings: a first-start time record, a lock timeout, a
 * licensed product and a device id. readFields reads the base fields first and then these, and
 * newer archive versions add more fields. writeFields writes in the same order.
 */
package unnamed;

import java.io.IOException;

public class CaseSettings extends BasicAppSettings
{	
	public TimeRecord firstStart;
	/**
	 * Starts at 5 and is replaced by whatever readFields reads.
	 */
	public int lockTimeout = 5;
	private ProductDescriptor licensedProduct;
	private String deviceId;

	public CaseSettings()
	{
	}
	
	public CaseSettings(InputSource i)
	{
		super(i);
	}

	/**
	 * Creates firstStart with a zero byte only when it is missing and returns true only then, so a
	 * second call returns false.
	 */
	public final boolean ensureFirstStart()
	{
		if (firstStart == null)
		{
			firstStart = new TimeRecord((byte) 0);
			
			return true;
		}
		
		return false;
	}

	public final boolean isValid()
	{
		if (ensureFirstStart())
		{
			return true;
		}
		
		else
		{
			return false;
		}
	}	
	
	public final void setLicensedProduct(ProductDescriptor n)
	{
		licensedProduct = n;
	}
	
	public final ProductDescriptor getLicensedProduct()
	{
		return licensedProduct;
	}

	public final String getDeviceId()
	{
		return deviceId;
	}
	
	public final void setDeviceId(String n)
	{
		deviceId = n;
	}
	
	/**
	 * Copies lockTimeout and a deep copy of firstStart made by copy(). The product reference is
	 * shared, not copied. If the copy fails, the error is printed and the clone keeps what
	 * super.clone() gave it.
	 */
	public final Object clone() throws CloneException
	{
		CaseSettings c = (CaseSettings)super.clone();
		
		if (this != null)
		{
			c.lockTimeout = lockTimeout;
			
			if (firstStart != null)
			{
				try
				{
					c.firstStart = (TimeRecord)firstStart.copy();
					c.licensedProduct = licensedProduct;
				}
				catch (CloneException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return (Object)c;
	}

	public final void readFields(ArchiveReader r) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{
		super.readFields(r);

		this.firstStart = TimeRecord.read(r, ("firstStart"));
		this.lockTimeout = r.readInt(("lockTimeout"));
		
		// Fields are read by archive version: a version 2 archive gives licensedProduct but not
		// deviceId, and only version 3 or later carries deviceId.
		if (super.getVersion() > 1)
		{
			this.licensedProduct = (ProductDescriptor)r.readEntity(("licensedProduct"));
		}
		
		if (super.getVersion() > 2)
		{			
			this.deviceId = r.readString(("did"));
		}
	}

	public final void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException
	{
		// Base fields go first so the order matches readFields.
		super.writeFields(output);

		TimeRecord.write(output, ("firstStart"), this.firstStart);
		output.writeInt(("lockTimeout"), this.lockTimeout);
		output.writeEntity(("licensedProduct"), this.licensedProduct);
		output.writeString(this.deviceId);
	}
	
	public String getTypeName()
	{
		return ("CaseSettings");
	}
}
