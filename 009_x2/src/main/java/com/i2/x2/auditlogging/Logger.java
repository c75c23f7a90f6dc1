package com.i2.x2.auditlogging;

/**
 * Interface for logging class.  Does not use Category functionality since
 * this is meant to separate client from log4j API.  Clients should invoke
 * LoggerFactory.getLogger() and depend on the Logger interface.
 *
 * DEBUG
 * INFO
 * WARN
 * ERROR
 *
 */
public interface Logger {

    //constants representing logging levels

    /** Logging level of INFO. */
    public static final String INFO = "INFO";

    /** Logging level of DEBUG. */
    public static final String DEBUG = "DEBUG";

    /** Logging level of WARN. */
    public static final String WARN = "WARN";

    /** Logging level of ERROR. */
    public static final String ERROR = "ERROR";

    /**
     * Logs a message with level INFO
     * @param clazz calling class
     * @param message informational message
     */
    public void info(Class clazz, String message);

    /**
    * Logs a message with level INFO
    * @param clazz calling class
    * @param message informational message
    * @param t Throwable object
    */
    public void info(Class clazz, String message, Throwable t);

    /**
     * Determines whether INFO level messages are enabled.
     * @param clazz calling class
     * @return true if INFO level messages are enabled.
     */
    public boolean isInfoEnabled(Class clazz);

    /**
     * Logs a message with level DEBUG
     * @param clazz calling class
     * @param message informational message
     */
    public void debug(Class clazz, String message);

    /**
    * Logs a message with level DEBUG
    * @param clazz calling class
    * @param message informational message
    * @param t Throwable object
    */
    public void debug(Class clazz, String message, Throwable t);

    /**
     * Determines whether DEBUG level messages are enabled.
     * @param clazz calling class
     * @return true if DEBUG level messages are enabled.
     */
    public boolean isDebugEnabled(Class clazz);

    /**
     * Logs a message with level WARN
     * @param clazz calling class
     * @param message informational message
     */
    public void warn(Class clazz, String message);

    /**
      * Logs a message with level WARN
      * @param clazz calling class
      * @param message informational message
      * @param t Throwable object
      */
    public void warn(Class clazz, String message, Throwable t);

    /**
     * Determines whether WARN level messages are enabled.
     * @param clazz calling class
     * @return true if WARN level messages are enabled.
     */
    public boolean isWarnEnabled(Class clazz);

    /**
     * Logs a message with level ERROR
     * @param clazz calling class
     * @param message informational message
     */
    public void error(Class clazz, String message);

    /**
     * Logs a message with level ERROR
     * @param clazz calling class
     * @param message informational message
     * @param t Throwable object
     */
    public void error(Class clazz, String message, Throwable t);

    /**
     * Determines whether ERROR level messages are enabled.
     * @param clazz calling class
     * @return true if ERROR level messages are enabled.
     */
    public boolean isErrorEnabled(Class clazz);

    /**
     * Logs a message at the level specified, regardless of the
     * currently configured level.
     * @param clazz the calling class
     * @param extraLevel one of the level constants of this interface
     * @param message the informational message
     */
    public void forcedLog(
        Class clazz,
        String extraLevel,
        String message);

    /**
     * Logs a message at the level specified, regardless of the
     * currently configured level.
     * @param clazz the calling class
     * @param extraLevel one of the level constants of this interface
     * @param message the informational message
     * @param t Throwable object
     */
    public void forcedLog(
        Class clazz,
        String extraLevel,
        String message,
        Throwable t);
}
