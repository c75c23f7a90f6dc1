package com.i2.x2.auditlogging;

import com.i2.x2.util.X2Util;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;

/**
 * Adapts org.apache.log4j.Category to Logger.
 *
 */
public class Log4JLogger implements Logger {

    /**
     * Prevents instantiation by the client.  Must use LoggerFactory.
     */
    protected Log4JLogger() {
        //configure from the x2 properties file that X2Util loaded
        PropertyConfigurator.configure(X2Util.getPropertyFile().getPath());
    }

    /**
     * Logs a message with level INFO
     * @param clazz calling class
     * @param message informational message
     */
    public void info(Class clazz, String message) {
        // Each call looks up the Category for the calling class; log4j returns the same instance
        // for a given name, so this adapter keeps no state of its own.
        Category.getInstance(clazz).info(message);
    }

    /**
    * Logs a message with level INFO
    * @param clazz calling class
    * @param message informational message
    * @param t Throwable object
    */
    public void info(Class clazz, String message, Throwable t) {
        Category.getInstance(clazz).info(message, t);
    }

    /**
     * Determines whether INFO level messages are enabled.
     * @param clazz calling class
     * @return true if INFO level messages are enabled.
     */
    public boolean isInfoEnabled(Class clazz) {
        return Category.getInstance(clazz).isInfoEnabled();
    }

    /**
     * Logs a message with level DEBUG
     * @param clazz calling class
     * @param message informational message
     */
    public void debug(Class clazz, String message) {
        Category.getInstance(clazz).debug(message);
    }

    /**
    * Logs a message with level DEBUG
    * @param clazz calling class
    * @param message informational message
    * @param t Throwable object
    */
    public void debug(Class clazz, String message, Throwable t) {
        Category.getInstance(clazz).debug(message, t);
    }

    /**
     * Determines whether DEBUG level messages are enabled.
     * @param clazz calling class
     * @return true if DEBUG level messages are enabled.
     */
    public boolean isDebugEnabled(Class clazz) {
        return Category.getInstance(clazz).isDebugEnabled();
    }

    /**
     * Logs a message with level WARN
     * @param clazz calling class
     * @param message informational message
     */
    public void warn(Class clazz, String message) {
        Category.getInstance(clazz).warn(message);
    }

    /**
      * Logs a message with level WARN
      * @param clazz calling class
      * @param message informational message
      * @param t Throwable object
      */
    public void warn(Class clazz, String message, Throwable t) {
        Category.getInstance(clazz).warn(message, t);
    }

    /**
     * Determines whether WARN level messages are enabled.
     * @param clazz calling class
     * @return true if WARN level messages are enabled.
     */
    public boolean isWarnEnabled(Class clazz) {
        // Category has no isWarnEnabled, so the WARN priority is checked explicitly.
        return Category.getInstance(clazz).isEnabledFor(Priority.WARN);
    }

    /**
     * Logs a message with level ERROR
     * @param clazz calling class
     * @param message informational message
     */
    public void error(Class clazz, String message) {
        Category.getInstance(clazz).error(message);
    }

    /**
     * Logs a message with level ERROR
     * @param clazz calling class
     * @param message informational message
     * @param t Throwable object
     */
    public void error(Class clazz, String message, Throwable t) {
        Category.getInstance(clazz).error(message, t);
    }

    /**
     * Determines whether ERROR level messages are enabled.
     * @param clazz calling class
     * @return true if ERROR level messages are enabled.
     */
    public boolean isErrorEnabled(Class clazz) {
        // The ERROR priority is checked explicitly for the same reason as in isWarnEnabled.
        return Category.getInstance(clazz).isEnabledFor(Priority.ERROR);
    }

    /**
     * Logs a message by forcing the level to temporarily the
     * level specified.  The Category's level is restored
     * back to the original level after logging.
     * @param clazz the calling class
     * @param level one of the Logger level constants
     * @param message the informational message
     */
    public void forcedLog(
        Class clazz,
        String level,
        String message) {

        //get the Category for the class
        Category cat = Category.getInstance(clazz);

        //one forced log at a time on the Category, so each restores the level it found
        synchronized (cat) {
            //get the current logging level
            Priority currentPriority = cat.getPriority();

            //get the Priority for the logging level requested
            Priority forcedPriority = Priority.toPriority(level);

            //set the Category's Priority to that requested
            cat.setPriority(forcedPriority);

            //log the message
            cat.log(forcedPriority, message);

            //restore the original Priority
            cat.setPriority(currentPriority);
        }
    }

    /**
     * Logs a message by forcing the level to temporarily the
     * level specified.  The Category's level is restored
     * back to the original level after logging.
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

        //get the Category for the class
        Category cat = Category.getInstance(clazz);

        //one forced log at a time on the Category, so each restores the level it found
        synchronized (cat) {
            //get the current logging level
            Priority currentPriority = cat.getPriority();

            //get the Priority for the logging level requested
            Priority forcedPriority = Priority.toPriority(level);

            //set the Category's Priority to that requested
            cat.setPriority(forcedPriority);

            //log the message
            cat.log(forcedPriority, message, t);

            //restore the original Priority
            cat.setPriority(currentPriority);
        }
    }
}
