package unnamed;

import java.io.IOException;

public class RsaKeySettings extends Entity
{

	public RsaKeySettings()
	{
	}
	
	public RsaKeySettings(InputSource i)
	{
		super(i);
	}
	
	public final RsaKey toRsaKey()
	{
		return new RsaKey(false, this.modulus, this.exponent);		
	}
	
	protected int getDefaultVersion()
	{
		return 1;
	}
		
	private BigNumber modulus;
	private BigNumber exponent;
	
	public Object clone() throws CloneException
	{
		RsaKeySettings k = (RsaKeySettings) super.clone();
		
		if (this.modulus != null)
		{
			k.modulus = new BigNumber (this.modulus.toBytes());
		}
		
		if (this.exponent != null)
		{
			k.exponent = new BigNumber (this.exponent.toBytes());
		}
		
		return k;
	}
	
	public void readFields(ArchiveReader r) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{
		super.readFields(r);
		
		this.modulus = DepthCounter.readNumber(r, ("modulus"));
		this.exponent = DepthCounter.readNumber(r, ("exponent"));
	}

	public void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException
	{
		super.writeFields(output);

		DepthCounter.writeNumber(("modulus"), this.modulus, output);
		DepthCounter.writeNumber(("exponent"), this.exponent, output);
}
    public String getTypeName()
	{
		return ("ruk");
	}
}
