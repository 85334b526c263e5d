/*
 * A Date whose toString writes its calendar fields as text separated by hyphens, a space and
 * colons. parseDateTime reads such text back into a DateTime. Both work through a Calendar in the
 * default time zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class DateTime extends Date {

    public DateTime() {
        super();
    }

    public DateTime(long time) {
        super(time);
    }

    public String toString() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this);

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is written as 0, and parseDateTime sets the
        // number back unchanged, so the two methods agree. Fields are not zero-padded, so 5
        // seconds and 7 ms end in ":5:7".
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int millisecond = cal.get(Calendar.MILLISECOND);
        
        return 
        	year + "-" +	// NON-NLS
            month + "-" +		// NON-NLS
            day   + " " +		// NON-NLS
            hour  + ":"	+		// NON-NLS
            minute+ ":"	+		// NON-NLS
            second+ ":"	+		// NON-NLS
            millisecond;        
        
    }

    public static DateTime parseDateTime(String text) {
        // Splits on hyphen, space, colon and dot, so either ':' or '.' may come before the
        // milliseconds. At most seven numbers are read, and any missing trailing ones stay 0. A
        // non-numeric token makes Integer.parseInt throw NumberFormatException.
        DelimitedTokenizer stringTokenizer = new DelimitedTokenizer(text, "- :.", false);
        int index = 0;
        int[] values = new int[7];
        while (stringTokenizer.hasMoreTokens() && index < values.length) {
            values[index] = Integer.parseInt(stringTokenizer.nextToken());
            ++index;
        }
        // All seven fields are set on a lenient default Calendar, so out-of-range values roll
        // over. For example, month 12 becomes January of the following year.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, values[0]);
        cal.set(Calendar.MONTH, values[1]);
        cal.set(Calendar.DATE, values[2]);
        cal.set(Calendar.HOUR_OF_DAY, values[3]);
        cal.set(Calendar.MINUTE, values[4]);
        cal.set(Calendar.SECOND, values[5]);
        cal.set(Calendar.MILLISECOND, values[6]);
        return new DateTime(cal.getTime().getTime());
    }

}
