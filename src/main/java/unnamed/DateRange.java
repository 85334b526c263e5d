/*
 * Holds a time range whose start is the inherited time and whose end is a separate TimeRecord; a
 * null start marks the start open and a null end leaves the end open.
 */
package unnamed;

public final class DateRange extends TimeRecord
{
    public boolean openStart;
    public TimeRecord end;
    
    public DateRange(final DateTime dateTime, final DateTime dateTime2) {
        super((dateTime == null) ? 0L : dateTime.getTime());
        this.openStart = false;
        if (dateTime == null) {
            this.openStart = true;
        }
        this.end = ((dateTime2 == null) ? null : new TimeRecord(dateTime2.getTime()));
    }
    
    public DateRange() {
        super((byte)0);
        this.openStart = false;
    }
    
    public final Object copy() {
        // Copying sends this object and its end back through the constructor, which builds new
        // time records from their times.
        return new DateRange(this.openStart ? null : this, this.end);
    }
    
    public final String toString() {
        return new StringBuffer(String.valueOf(this.openStart ? "NULL" : super.toString())).append(" TO ").append((this.end == null) ? "NULL" : this.end.toString()).toString();
    }
}
