package unnamed;

import java.io.IOException;

/**
 * Base of the licensing descriptors: the name of the product.
 */
public abstract class LicenseBase extends Entity {
	public String productName;

	public Object copy() throws CloneException {
		LicenseBase copy = (LicenseBase) clone();
		copy.productName = productName;
		return copy;
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		productName = in.readString("productName");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(productName);
	}
}
