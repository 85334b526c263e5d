package unnamed;

import java.io.IOException;
import java.util.Calendar;

/**
 * A point in time as the archive stores it (type "Timestamp"): the first
 * start, the session time, a licence's end.
 */
public class TimeRecord extends DateTime implements AttributeSet {

	public TimeRecord() {
	}

	/** The current time. */
	public TimeRecord(byte now) {
	}

	public TimeRecord(long time) {
		super(time);
	}

	public Object copy() throws CloneException {
		return new TimeRecord(getTime());
	}

	/**
	 * Formats this time by a pattern of the letters y, M, d, H, m, s
	 * (a run of n letters gives at least n digits, "yy" the last two).
	 */
	public String format(String pattern) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < pattern.length();) {
			char c = pattern.charAt(i);
			int n = 1;
			while (i + n < pattern.length() && pattern.charAt(i + n) == c)
				n++;
			i += n;
			int field = "yMdHms".indexOf(c);
			// Other characters are copied as they stand, the whole run.
			if (field < 0) {
				for (; n > 0; n--)
					buf.append(c);
				continue;
			}
			// Fields are indexed in the order of the letters in "yMdHms".
			int v = cal.get(new int[] { Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND }[field]);
			// Calendar months count from 0, so the first month prints as 1. Only exactly "yy"
			// keeps the last two year digits.
			if (field == 1)
				v++;
			else if (field == 0 && n == 2)
				v %= 100;
			String s = String.valueOf(v);
			// Pads with zeros to the run length: d = 5 under "dd" gives "05"; longer values are
			// never cut.
			for (int k = s.length(); k < n; k++)
				buf.append('0');
			buf.append(s);
		}
		return buf.toString();
	}

	public static TimeRecord read(ArchiveReader in, String key) {
		DateTime time = in.readDateTime(key);
		// A null from the reader gives null.
		return time == null ? null : new TimeRecord(time.getTime());
	}

	public static TimeRecord readTime(ArchiveReader in, String key) {
		return read(in, key);
	}

	public static void write(DataWriter out, String key, TimeRecord time) throws IOException {
		out.writeDateTime(key, time);
	}

	public static void writeTime(DataWriter out, String key, TimeRecord time) throws IOException {
		write(out, key, time);
	}

	public String getTypeName() {
		return "Timestamp";
	}

	/**
	 * Timestamps have no id; "0" is the id PrefixedKeyGenerator.isUsable rejects.
	 */
	public String getId() {
		return "0";
	}

	public String getIdOrNull() {
		return null;
	}

	public boolean hasId() {
		return false;
	}

	public void setId(String id) {
	}

	public void readAttributes(HeaderAttributes attributes) {
	}

	/**
	 * Stored as milliseconds under "Content"; writeFields uses the same key.
	 */
	public void readFields(ArchiveReader in) throws ParseFormatException {
		setTime(in.readLong("Content"));
	}

	public void writeHeader(DataWriter out) {
	}

	public void writeFields(DataWriter out) throws IOException {
		out.writeLong("Content", getTime());
	}
}
