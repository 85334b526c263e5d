/*
 * Describes a licensed product by manufacturer and product codes, contact strings, a current
 * version and a single-location license, and passes license questions to that license object.
 * Matching checks the codes and then asks the license whether it accepts the current version name
 * for the session, while copy, readFields and writeFields handle the same seven fields after the
 * base class's own.
 */
package unnamed;

import java.io.IOException;

public class ProductDescriptor extends LicenseBase {
	public String productCode;
	public String manufacturerCode;
	private String manufacturerAddress;
	private String manufacturerWww;
	private String productWww;
	private ProductVersion currentVersion;
	private SingleLocationLicense license;

    /**
     * The license getters dereference license, so they throw NullPointerException until
     * setLicense, readFields or copy has set it.
     */
    final public String getLicenseType() {
    	return license.license;
    }

    final public void setLicense(SingleLocationLicense lic) {
    	this.license = lic;
    }

    final public SingleLocationLicense getLicense() {
    	return license;
    }

    final public String getLicenseTerms() {
    	return license.majorVersion;
    }

    final public String getLicenseNotes() {
    	return license.contractId;
    }


	final public int validateLicense(TimeRecord context) {
		return license.daysLeft(context);
	}

	final public boolean matches(String mcode, String pcode, TimeRecord session, String versionName) {
		return matchesDescriptor(this, mcode, pcode, session, versionName);
	}

	/**
	 * Checks this descriptor's codes against the requested ones, then against desc2's codes, then
	 * lets desc2's license judge this descriptor's current version name for the session;
	 * productCode, manufacturerCode and currentVersion must be non-null here.
	 */
	final public boolean matchesDescriptor(ProductDescriptor desc2, String mcode, String pcode, TimeRecord session, String versionName) {
		if(!productCode.equals(pcode)) return false;
		if(!manufacturerCode.equals(mcode)) return false;

		ProductDescriptor pd = desc2;
		if(!productCode.equals(pd.productCode)) return false;
		if(!manufacturerCode.equals(pd.manufacturerCode)) return false;
		if(!desc2.license.matches(currentVersion.versionName, session))  return false;
		
		return true;
	}

	final protected int getVersionCode() {
		return 1;
	} 

	final public Object copy() throws CloneException {
		ProductDescriptor newDesc = (ProductDescriptor) super.copy();
		
		newDesc.manufacturerCode = manufacturerCode;
		newDesc.productCode = productCode;
		newDesc.manufacturerAddress = manufacturerAddress;
		newDesc.manufacturerWww = manufacturerWww;
		newDesc.productWww = productWww;
		// Version and license are copied through their own copy methods so the new descriptor does
		// not share them, while the immutable strings can be shared.
		newDesc.currentVersion  = (ProductVersion) currentVersion.copy();
		newDesc.license = (SingleLocationLicense) license.copy();
		return newDesc;
	}
	
	
	final public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		
		this.manufacturerCode = in.readString("manufacturerCode");
		this.productCode      = in.readString("productCode");
		this.manufacturerAddress = in.readString("manufacturerAddress");
		this.manufacturerWww     = in.readString("manufacturerWww");
		this.productWww       = in.readString("productWww");
		this.currentVersion = (ProductVersion) in.readEntity("currentVersion");
		this.license          = (SingleLocationLicense) in.readEntity("license");
	}

	final public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		
		
		// Strings are written without names, so their order must stay in step with readFields:
		// manufacturer code first, then product code.
		out.writeString(manufacturerCode);
		out.writeString(productCode);
		out.writeString(manufacturerAddress);
		out.writeString(manufacturerWww);
		out.writeString(productWww);
		out.writeEntity("currentVersion", currentVersion);
		out.writeEntity("license", license);
	}


	final public String getTypeName() {
		return "ProductDescriptor";
	}
}
