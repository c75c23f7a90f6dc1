package com.i2.cis.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Implemented <code>Layout</code> subclass that shows the time stamp and
 * the time elapsed since the previous message.<br>
 * <br> The message format is:<br>
 * <br>[Timestamp (Seconds) ][ ThreadName:]LoggerName - Message<br><br>
 * For the first message, the elapsed time is replaced by a dash.
 * <p>
 * Exception information is not displayed.
 * <p>
 * Displaying the time stamp and thread name depends on the
 * i2logistics.properties settings util.log.displayTimestamp and
 * util.log.displayThreadInfo.
 *
 *
 */
public class LogLayout extends Layout {
    //number format for the difference of time.
    static NumberFormat numf = new DecimalFormat("#,###,##0.000");
    //format and display format, date and time
    static DateFormat df = new SimpleDateFormat("MM/dd H:mm:ss.SS", Locale.getDefault());
    //used to remember the time of the last message of this layout
    long lastTime = 0;
    /**
     * All three flags are loaded lazily from i2logistics.properties on first use, then never
     * reloaded.
     */
    boolean displayTimestamp = false;
    boolean displayThreadInfo = false;
    boolean gotProperties = false;
    
    /**
     * Returns true: this layout does not render {@link Throwable}
     * objects passed to it.
     * @see org.apache.log4j.Layout#ignoresThrowable
     */
    public boolean ignoresThrowable() {
        return true;
    }
    
    /**
     * No options are supported. 
     * This method returns <code>null</code>. 
     * @see org.apache.log4j.Layout#getOptionStrings
     */
    public String[] getOptionStrings() {
        return null;
    }
    
    /**
     * No parameters are associated with this object. Does nothing.
     * @param key the name of the parameter
     * @param value the value for the named parameter
     * @see org.apache.log4j.Layout#setOption
     */
    public void setOption(String key, String value){
    }
    
    /**
     * Once parameters have been set, it is time to enact them. Does
     * nothing. 
     * @see org.apache.log4j.Layout#activateOptions
     */
    public void activateOptions() {
    }   
       
    /**
     * Formats and layout the specified message.  
     * Format:<br>
     * [Timestamp (Seconds) ][ ThreadName:]LoggerName - Message
     * @param event The specified event
     * @return The formatted message
     * @see org.apache.log4j.Layout#format
     */
    public String format(LoggingEvent event)
    {
        String categoryName = event.categoryName;
        if (categoryName == null) categoryName = new String();
        String message = event.getRenderedMessage();
        if (message == null) message = new String();

        // determine thread name size
        int threadNameLength = 0;
        String threadName = null;
        if (displayThreadInfo()) {
            threadName = Thread.currentThread().getName();
	    if (!StringUtil.isEmpty(threadName)) {
		// Two extra characters for the leading space and trailing colon.
		threadNameLength = threadName.length() + 2;
	    } else {
		threadName = null;
	    }
	}
        
        StringBuffer buf;

        /* display time-stamp and time delta */
        if ((displayTimestamp() == true) && (df != null)) {
            long  currTime = System.currentTimeMillis();
            String dt;
            synchronized (df) {
                dt = df.format(new Date(currTime));
            }
            // Zero marks the first timed message, which shows a dash in place of the elapsed time.
            if(lastTime != 0) {
                // Milliseconds to seconds: a 1500 ms gap prints "1.500".
                double d = ((double)currTime - (double)lastTime)/1000;
                String diff;
                synchronized (numf) {
                    diff = numf.format(d);
                }
                // Capacity is only a size hint; a wrong sum costs resizing, not correctness.
                buf = new StringBuffer(threadNameLength + dt.length() + 2 + diff.length() + 2 + categoryName.length() + message.length() + 3 + Layout.LINE_SEP_LEN);
                buf.append(dt);
                buf.append(" (");
                buf.append(diff);
                buf.append(") ");
            }
            else {
                buf = new StringBuffer(threadNameLength + dt.length() + 2 + categoryName.length() + message.length() + 3 + Layout.LINE_SEP_LEN);
                buf.append(dt);
                buf.append("-");
            }
            lastTime = currTime;
        }
        else {
            //do not display time info if df is null
            buf = new StringBuffer(threadNameLength + categoryName.length() + message.length() + 3 + Layout.LINE_SEP_LEN);
        }


        if (threadName != null) {
            buf.append(' ').append(threadName).append(':');
        }
        buf.append(categoryName);
        buf.append(" - ");
        buf.append(message);
        buf.append(Layout.LINE_SEP);
        return buf.toString();
    }
    /**
     * Synchronized so concurrent first calls read the properties file only once.
     */
    private synchronized void getProperties() {
	if (gotProperties == false) {
	    PropertiesUtil p = new PropertiesUtil("i2logistics.properties");
	    displayTimestamp = p.getBool("util.log.displayTimestamp", true);
	    displayThreadInfo = p.getBool("util.log.displayThreadInfo", false);
	    gotProperties = true;
	}
    }
    boolean displayThreadInfo() {
	getProperties();
	return displayThreadInfo;
    }
    boolean displayTimestamp() {
	getProperties();
	return displayTimestamp; 
    } 
}
