package unnamed;

/**
 * A stored period of time (type "TimestampPeriod").
 */
public class TimestampPeriod extends TimeRecord {
	public String getTypeName() {
		return "TimestampPeriod";
	}
}
