package unnamed;

public final class DateRange extends TimeRecord
{
    public boolean openStart;
    public TimeRecord end;
    
    public DateRange(final DateTime start, final DateTime end) {
        super((start == null) ? 0L : start.getTime());
        this.openStart = false;
        if (start == null) {
            this.openStart = true;
        }
        this.end = ((end == null) ? null : new TimeRecord(end.getTime()));
    }
    
    public DateRange() {
        super((byte)0);
        this.openStart = false;
    }
    
    public final Object copy() {
        return new DateRange(this.openStart ? null : this, this.end);
    }
    
    public final String toString() {
        return new StringBuffer(String.valueOf(this.openStart ? "NULL" : super.toString())).append(" TO ").append((this.end == null) ? "NULL" : this.end.toString()).toString();
    }
}
