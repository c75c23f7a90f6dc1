package com.i2.cis.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The logging category of the CIS code: a thin front to a log4j 1.2 logger named after a class
 * or a string. Every level method takes its message in parts, which are only turned into text
 * (String.valueOf, in order) when the level is enabled. <code>output</code> is for messages the
 * user must see on the console (usage, progress, results): it always prints to System.out.
 */
public class LogCategory {

    private static final String FQCN = LogCategory.class.getName();

    private final String name;
    private Logger logger;

    public LogCategory(Class clazz) {
        this(clazz.getName());
    }

    public LogCategory(String name) {
        this.name = name;
    }

    /**
     * The log4j logger is only looked up on first use, so that a category may be created while
     * log4j itself is still being configured.
     */
    protected Logger getLogger() {
        if (logger == null) {
            logger = Logger.getLogger(name);
        }
        return logger;
    }

    public String getName() {
        return name;
    }

    public boolean isDebugEnabled() {
        return getLogger().isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return getLogger().isInfoEnabled();
    }

    protected boolean isEnabledFor(Level level) {
        return getLogger().isEnabledFor(level);
    }

    protected void log(Level level, Object[] parts) {
        getLogger().log(FQCN, level, concat(parts), null);
    }

    public void output(Object... parts) {
        System.out.println(concat(parts));
        System.out.flush();
    }

    static String concat(Object[] parts) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            buf.append(String.valueOf(parts[i]));
        }
        return buf.toString();
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public void debug(Object... parts) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, parts);
        }
    }

    public void info(Object... parts) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, parts);
        }
    }

    public void warn(Object... parts) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, parts);
        }
    }

    public void error(Object... parts) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, parts);
        }
    }

    /**
     * A category for classes that are needed while logging itself is configured (FileUtil):
     * it touches neither the configuration nor log4j until its first message.
     */
    public static class DeferredConstructor extends LogCategory {
        public DeferredConstructor(Class clazz) {
            super(clazz);
        }
    }
}
