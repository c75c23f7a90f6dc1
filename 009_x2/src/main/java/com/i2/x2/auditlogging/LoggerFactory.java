package com.i2.x2.auditlogging;

import com.i2.x2.util.X2Util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Returns instances of Logger.  This class allows the rest of
 * the application framework to separate itself from the
 * specific Logger being used at any given time.  It also
 * allows convenient pluggability of an enterprise logging 
 * framework.
 *
 */
public class LoggerFactory {

    /** store instances of loggers created thru factory */
    private static Map _loggers = new HashMap();

    /** name of the DNA logger type */
    public static String DNA_LOGGER = "DNA";

    /** name of the log4j logger type */
    public static String LOG4J_LOGGER = "LOG4J";

    /** name of the standard out logger type */
    public static String STDOUT_LOGGER = "STDOUT";

    /**
     * Returns the value of the given application property.
     * @param propertyName name of the property
     * @return value of property specified
     */
    public static String getPropertyValue(String propertyName) {
        //delegate to X2Util
        return X2Util.getPropertyValue(propertyName);
    }

    /**
     * Returns an instance of a class that implements Logger.
     *
     * The logger is instantiated with Class.forName(String name) and
     * Class.newInstance().  Every logger created is kept in a Map and
     * reused for later requests of the same class name.
     *
     * If caller requests a logger that cannot be created, this method will use a 
     * StdOutLogger.  One can tell this is happening, however, because a warning will
     * be written by that logger.
     * 
     * @param loggerClassName String representing the class name of the
     * logger requested
     * @return the logger for the class name
     */
    public static synchronized Logger getLogger(String loggerClassName) {
        try {
            if (!_loggers.containsKey(loggerClassName)) {
                // The logger class needs a no-arg constructor that this class can reach; the
                // protected constructors of the loggers in this package qualify.
                _loggers.put(
                    loggerClassName,
                    Class.forName(loggerClassName).newInstance());
            }
        } catch (Exception e) {
            //fall back to a StdOutLogger instead
            _loggers.put(loggerClassName, new StdOutLogger());
            //log a message in this case using new logger
            ((Logger) _loggers.get(loggerClassName)).forcedLog(
                LoggerFactory.class,
                Logger.WARN,
                "Unable to load logger of class: "
                    + loggerClassName
                    + " returning default logger instead.",
                e);
        }
        // After a failure the fallback StdOutLogger is cached under the requested name, so later
        // calls return it without retrying the load.
        return (Logger) _loggers.get(loggerClassName);
    }

    /**
     * given a <code>Throwable</code> will return the stack trace of this
     * in the form of a <code>String</code>.
     *
     * @param t <code>Throwable</code> to get stack trace for
     * @return <code>String</code> representing stack trace
     */
    public static String getStackTrace(Throwable t) {
        // The PrintWriter is closed so that all output is flushed into the StringWriter before it
        // is read.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }
}
