/*
 * Keeps the two parameters of an RSA key, modulus and exponent, as BigNumber fields. It persists
 * them under the keys "modulus" and "exponent". toRsaKey builds an RsaKey from them, passing false
 * as the first argument.
 */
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
		// Fields are passed as they are, so they are null if neither readFields nor copying has
		// set them.
		return new RsaKey(false, this.modulus, this.exponent);		
	}
	
	protected int getDefaultVersion()
	{
		return 1;
	}
		
	private BigNumber modulus;
	private BigNumber exponent;
	
	/**
	 * Each number is rebuilt from its bytes, so the clone holds BigNumber objects separate from
	 * the original's; null fields are not touched.
	 */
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
		
		// The order here, modulus then exponent, matches writeFields.
		this.modulus = BigNumberFields.readNumber(r, ("modulus"));
		this.exponent = BigNumberFields.readNumber(r, ("exponent"));
	}

	public void writeFields(DataWriter output) throws IOException, ArchiveException, ValidationException
	{
		super.writeFields(output);

		BigNumberFields.writeNumber(("modulus"), this.modulus, output);
		BigNumberFields.writeNumber(("exponent"), this.exponent, output);
}
    public String getTypeName()
	{
		return ("ruk");
	}
}
