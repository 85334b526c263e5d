/*
 * XML node holding a time in milliseconds, written and read under the key time and copied from
 * another TimeValue.
 */
package unnamed;

import java.io.IOException;

public class TimeValue extends XmlNode {

	private long time;

	public TimeValue() {
		// just to hide default ctor
	}

	public final String getTypeName() {
		return "Time";	// NON-NLS
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		// Formats as hours:minutes.seconds.millis without padding; for example, 3723004 ms gives
		// 1:2.3.4.
		buf.append((int) (time / (60L * 60L * 1000L))).append(":");
		buf.append((int) ((time % (60L * 60L * 1000L)) / (60L * 1000L))).append(".");
		buf.append((int) ((time % (60L * 1000L)) / 1000L)).append(".");
		buf.append((int) (time % 1000L));		
		return buf.toString();
	};

	public final void readFields(ArchiveReader reader) throws IOException,ParseFormatException,ArchiveException,ValidationException {
		super.readFields(reader);
		time = reader.readLong("time");	// NON-NLS
	}

	public final void writeFields(DataWriter writer) throws IOException,ArchiveException,ValidationException {
		super.writeFields(writer);
		writer.writeLong("time",time);	// NON-NLS
	}

	public final void copyFrom(Object other) {
		super.copyFrom(other);
		// An argument that is not a TimeValue fails this cast with ClassCastException.
		time = ((TimeValue)other).time;
	}

}
