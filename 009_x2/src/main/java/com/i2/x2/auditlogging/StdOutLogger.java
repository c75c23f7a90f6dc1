package com.i2.x2.auditlogging;

import com.i2.x2.util.X2Util;

/**
 * Logger to be instantiated (by LoggerFactory) for applications
 * wanting to write all of their logging information to standard 
 * out.  This logger implementation can be useful if the enterprise
 * is running thru an application server that by default will write
 * output of System.out streams to a log file.  However, this Logger
 * implementation should be considered a solution to be used only
 * in the event the more enterprise-centric logging solution meant
 * to run on top of log4j or DNA-Logging is unavailable.
 *
 * Properties such as <code>LOG.PRIORITY</code> may be used to 
 * control the logging level for the output.
 *
 */
public class StdOutLogger implements Logger {

    /** corresponds to an actual logging level */
    private short _priority;
    
    /**
     * Prevents instantiation by the client.  Must use LoggerFactory.
     */
    protected StdOutLogger() {

        // A missing property gives null here, and the equalsIgnoreCase call below then throws
        // NullPointerException.
        String logLevel = 
            X2Util.getPropertyValue("LOG.PRIORITY");

        // Levels map to 4 DEBUG, 3 INFO, 2 WARN, 1 ERROR, 0 none; a level is enabled when
        // _priority is at least its number, so WARN (2) prints warnings and errors.
        if (logLevel.equalsIgnoreCase(Logger.DEBUG)) {
                _priority = 4;
        } else if (logLevel.equalsIgnoreCase(Logger.INFO)) {
                _priority = 3;
        } else if (logLevel.equalsIgnoreCase(Logger.WARN)) {
                _priority = 2;
        } else if (logLevel.equalsIgnoreCase(Logger.ERROR)) {
                // Any other value leaves _priority at 0, so all the isXxxEnabled checks return
                // false.
                _priority = 1;
        } else {
            //unknown level: log nothing
            _priority = 0;
        }
    }

    /**
     * Logs a message with level INFO
     * @param clazz calling class
     * @param message informational message
     */
    public void info(Class clazz, String message) {
        // clazz is ignored; one priority applies to every caller.
        if (isInfoEnabled(clazz)) {
            System.out.println(message);
        }
    }

    /**
     * Logs a message with level INFO
     * @param clazz calling class
     * @param message informational message
     * @param t Throwable object
     */
    public void info(Class clazz, String message, Throwable t) {
        if (isInfoEnabled(clazz)) {
            // The stack trace is printed after the message on the same println, following a ": "
            // separator.
            System.out.println(
                message 
                + ": " 
                + LoggerFactory.getStackTrace(t));
        }        
    }

    /**
     * Determines whether INFO level messages are enabled.
     * @param clazz calling class
     * @return true if INFO level messages are enabled.
     */
    public boolean isInfoEnabled(Class clazz) {
        // Enabled when the configured level is INFO or DEBUG.
        return _priority >= 3;
    }

    /**
     * Logs a message with level DEBUG
     * @param clazz calling class
     * @param message informational message
     */
    public void debug(Class clazz, String message) {
        if (isDebugEnabled(clazz)) {
            System.out.println(message);
        }
    }

    /**
     * Logs a message with level DEBUG
     * @param clazz calling class
     * @param message informational message
     * @param t Throwable object
     */
    public void debug(Class clazz, String message, Throwable t) {
        if (isDebugEnabled(clazz)) {
            System.out.println(
                message 
                + ": " 
                + LoggerFactory.getStackTrace(t));
        }
    }

    /**
     * Determines whether DEBUG level messages are enabled.
     * @param clazz calling class
     * @return true if DEBUG level messages are enabled.
     */
    public boolean isDebugEnabled(Class clazz) {
        // Only DEBUG, the highest value, turns on debug output.
        return _priority >= 4;
    }

    /**
     * Logs a message with level WARN
     * @param clazz calling class
     * @param message informational message
     */
    public void warn(Class clazz, String message) {
        if (isWarnEnabled(clazz)) {
            System.out.println(message);
        }
    }

    /**
     * Logs a message with level WARN
     * @param clazz calling class
     * @param message informational message
     * @param t Throwable object
     */
    public void warn(Class clazz, String message, Throwable t) {
        if (isWarnEnabled(clazz)) {
            System.out.println(
                message 
                + ": " 
                + LoggerFactory.getStackTrace(t));
        }
    }

    /**
     * Determines whether WARN level messages are enabled.
     * @param clazz calling class
     * @return true if WARN level messages are enabled.
     */
    public boolean isWarnEnabled(Class clazz) {
        // Enabled for WARN, INFO and DEBUG.
        return _priority >= 2;
    }

    /**
     * Logs a message with level ERROR
     * @param clazz calling class
     * @param message informational message
     */
    public void error(Class clazz, String message) {
        if (isErrorEnabled(clazz)) {
            System.out.println(message);
        }
    }

    /**
     * Logs a message with level ERROR
     * @param clazz calling class
     * @param message informational message
     * @param t Throwable object
     */
    public void error(Class clazz, String message, Throwable t) {
        if (isErrorEnabled(clazz)) { 
            System.out.println(
                message 
                + ": " 
                + LoggerFactory.getStackTrace(t));
        } 
    }

    /**
     * Determines whether ERROR level messages are enabled.
     * @param clazz calling class
     * @return true if ERROR level messages are enabled.
     */
    public boolean isErrorEnabled(Class clazz) {
        // Every recognised level enables ERROR; only an unknown level at 0 turns it off.
        return _priority >= 1;
    }

    /**
     * Logs a message regardless of the configured level.
     * @param clazz the calling class
     * @param level one of the Logger level constants
     * @param message the informational message
     */
    public void forcedLog(
        Class clazz,
        String level,
        String message) {
        
        // The level argument is ignored; the message is printed even when _priority is 0.
        System.out.println(message);
    }

    /**
     * Logs a message regardless of the configured level.
     * @param clazz the calling class
     * @param level one of the Logger level constants
     * @param message the informational message
     * @param t Throwable object
     */
    public void forcedLog(
        Class clazz,
        String level,
        String message,
        Throwable t) {

        // Prints regardless of priority; LoggerFactory relies on this to announce its fallback.
        System.out.println(
            message 
            + ": " 
            + LoggerFactory.getStackTrace(t));
    }
}
