package unnamed;

import java.io.IOException;

/**
 * A license bound to one device: its type, the major version it covers and its term
 * (a number of days from the first start, or an end date; neither means forever).
 */
public class SingleLocationLicense extends Entity {
	private static final long DAY = 86400000L;
	public String license;
	public String majorVersion;
	public String contractId;
	private int days;
	private TimeRecord validUntil;
	private String deviceId;

	public SingleLocationLicense() {
	}

	public SingleLocationLicense(String license, String majorVersion, String contractId, int days, TimeRecord validUntil, String deviceId) {
		this.license = license;
		this.majorVersion = majorVersion;
		this.contractId = contractId;
		this.days = days;
		this.validUntil = validUntil;
		this.deviceId = deviceId;
	}

	/**
	 * @return -2 if valid forever, -1 if expired, else the days left
	 */
	public final int daysLeft(TimeRecord start) {
		long end = validUntil != null ? validUntil.getTime() : days > 0 && start != null ? start.getTime() + days * DAY : -1;
		if (end < 0) {
			return -2;
		}
		long left = end - System.currentTimeMillis();
		return left < 0 ? -1 : (int) (left / DAY);
	}

	public final int validate(TimeRecord start) {
		return daysLeft(start);
	}

	public final String getType() {
		return license;
	}

	public final boolean matches(String versionName, TimeRecord start) {
		if (majorVersion != null && (versionName == null || !versionName.startsWith(majorVersion))) {
			return false;
		}
		return daysLeft(start) != -1;
	}

	public final Object copy() throws CloneException {
		return clone();
	}

	public Object clone() throws CloneException {
		SingleLocationLicense copy = (SingleLocationLicense) super.clone();
		copy.license = license;
		copy.majorVersion = majorVersion;
		copy.contractId = contractId;
		copy.days = days;
		copy.validUntil = validUntil;
		copy.deviceId = deviceId;
		return copy;
	}

	public void readFields(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
		super.readFields(in);
		license = in.readString("license");
		majorVersion = in.readString("majorVersion");
		contractId = in.readString("contractId");
		days = in.readInt("days");
		validUntil = TimeRecord.read(in, "validUntil");
		deviceId = in.readString("deviceId");
	}

	public void writeFields(DataWriter out) throws IOException, ArchiveException, ValidationException {
		super.writeFields(out);
		out.writeString(license);
		out.writeString(majorVersion);
		out.writeString(contractId);
		out.writeInt("days", days);
		TimeRecord.write(out, "validUntil", validUntil);
		out.writeString(deviceId);
	}

	public String getTypeName() {
		return "SingleLocationLicense";
	}
}
