/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * The value of a date field: wall-clock fields, months counted from 1.
 */
package COM.activesw.api.client;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BrokerDate implements Serializable
{
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public int sec;
    public int msec;
    /** false for a date without a time of day */
    public boolean is_date_and_time = true;

    public BrokerDate(int year, int month, int day, int hour, int min, int sec, int msec)
    {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.sec = sec;
        this.msec = msec;
    }

    /** The fields as a calendar of this machine's time zone. */
    public Calendar getJavaCalendar()
    {
        Calendar cal = new GregorianCalendar();
        cal.clear();
        cal.set(year, month - 1, day, hour, min, sec);
        cal.set(Calendar.MILLISECOND, msec);
        return cal;
    }

    public Date getJavaDate()
    {
        return getJavaCalendar().getTime();
    }

    /** The current time as a date field value. */
    static BrokerDate now()
    {
        Calendar cal = new GregorianCalendar();
        return new BrokerDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
                cal.get(Calendar.MILLISECOND));
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(year).append('-').append(two(month)).append('-').append(two(day));
        if (is_date_and_time)
        {
            buf.append(' ').append(two(hour)).append(':').append(two(min)).append(':').append(two(sec)).append('.').append(msec);
        }
        return buf.toString();
    }

    private static String two(int n)
    {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
