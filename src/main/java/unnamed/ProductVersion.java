package unnamed;

import java.io.IOException;

/**
 * The version of a licensed product.
 */
public class ProductVersion extends Entity {
	public String versionName;

	public final Object copy() throws CloneException {
		return clone();
	}

	public Object clone() throws CloneException {
		ProductVersion copy = (ProductVersion) super.clone();
		copy.versionName = versionName;
		return copy;
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		versionName = in.readString("versionName");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(versionName);
	}

	public String getTypeName() {
		return "ProductVersionLicensing";
	}
}
