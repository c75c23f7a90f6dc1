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

    protected void output(Object[] parts) {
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

    public void debug(Object o1) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1});
        }
    }

    public void debug(Object o1, Object o2) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2});
        }
    }

    public void debug(Object o1, Object o2, Object o3) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3});
        }
    }

    public void debug(Object o1, Object o2, Object o3, Object o4) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3, o4});
        }
    }

    public void debug(Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3, o4, o5});
        }
    }

    public void debug(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3, o4, o5, o6});
        }
    }

    public void debug(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3, o4, o5, o6, o7});
        }
    }

    public void debug(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8});
        }
    }

    public void debug(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9});
        }
    }

    public void debug(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10) {
        if (isEnabledFor(Level.DEBUG)) {
            log(Level.DEBUG, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9, o10});
        }
    }

    public void info(Object o1) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1});
        }
    }

    public void info(Object o1, Object o2) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2});
        }
    }

    public void info(Object o1, Object o2, Object o3) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3});
        }
    }

    public void info(Object o1, Object o2, Object o3, Object o4) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3, o4});
        }
    }

    public void info(Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3, o4, o5});
        }
    }

    public void info(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3, o4, o5, o6});
        }
    }

    public void info(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3, o4, o5, o6, o7});
        }
    }

    public void info(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8});
        }
    }

    public void info(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9});
        }
    }

    public void info(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10) {
        if (isEnabledFor(Level.INFO)) {
            log(Level.INFO, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9, o10});
        }
    }

    public void warn(Object o1) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1});
        }
    }

    public void warn(Object o1, Object o2) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2});
        }
    }

    public void warn(Object o1, Object o2, Object o3) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3});
        }
    }

    public void warn(Object o1, Object o2, Object o3, Object o4) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3, o4});
        }
    }

    public void warn(Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3, o4, o5});
        }
    }

    public void warn(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3, o4, o5, o6});
        }
    }

    public void warn(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3, o4, o5, o6, o7});
        }
    }

    public void warn(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8});
        }
    }

    public void warn(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9});
        }
    }

    public void warn(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10) {
        if (isEnabledFor(Level.WARN)) {
            log(Level.WARN, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9, o10});
        }
    }

    public void error(Object o1) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1});
        }
    }

    public void error(Object o1, Object o2) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2});
        }
    }

    public void error(Object o1, Object o2, Object o3) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3});
        }
    }

    public void error(Object o1, Object o2, Object o3, Object o4) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3, o4});
        }
    }

    public void error(Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3, o4, o5});
        }
    }

    public void error(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3, o4, o5, o6});
        }
    }

    public void error(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3, o4, o5, o6, o7});
        }
    }

    public void error(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8});
        }
    }

    public void error(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9});
        }
    }

    public void error(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10) {
        if (isEnabledFor(Level.ERROR)) {
            log(Level.ERROR, new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9, o10});
        }
    }

    public void output(Object o1) {
        output(new Object[] {o1});
    }

    public void output(Object o1, Object o2) {
        output(new Object[] {o1, o2});
    }

    public void output(Object o1, Object o2, Object o3) {
        output(new Object[] {o1, o2, o3});
    }

    public void output(Object o1, Object o2, Object o3, Object o4) {
        output(new Object[] {o1, o2, o3, o4});
    }

    public void output(Object o1, Object o2, Object o3, Object o4, Object o5) {
        output(new Object[] {o1, o2, o3, o4, o5});
    }

    public void output(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        output(new Object[] {o1, o2, o3, o4, o5, o6});
    }

    public void output(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        output(new Object[] {o1, o2, o3, o4, o5, o6, o7});
    }

    public void output(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8) {
        output(new Object[] {o1, o2, o3, o4, o5, o6, o7, o8});
    }

    public void output(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9) {
        output(new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9});
    }

    public void output(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10) {
        output(new Object[] {o1, o2, o3, o4, o5, o6, o7, o8, o9, o10});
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
