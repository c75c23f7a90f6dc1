/*
 * Tests LoggerFactory. The logger named by the LOGGER_CLASS setting is a StdOutLogger, is the
 * shared X2Util.Logger, and prints only at WARN and above. The Log4J logger writes through the
 * root category. Overlapping forced logs on one class must leave its level as it was. An unknown
 * class name falls back to a StdOutLogger, prints a warning and gives the same instance on a
 * second request.
 */
package com.i2.x2.auditlogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.i2.x2.util.X2Util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.varia.NullAppender;
import org.junit.Test;

public class LoggerFactoryTest {

    /**
     * Redirects System.out to a buffer while the runnable runs. Restoring it in finally keeps
     * stdout intact even when the runnable throws.
     */
    private String captureOut(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }

    @Test
    public void settingChoosesStdOutLoggerAtItsLevel() {
        final Logger logger = LoggerFactory.getLogger(X2Util.getPropertyValue("LOGGER_CLASS"));
        assertTrue(logger instanceof StdOutLogger);
        assertSame(logger, X2Util.Logger);
        // x2.properties: LOG.PRIORITY=WARN
        String out = captureOut(new Runnable() {
            public void run() {
                logger.info(LoggerFactoryTest.class, "not shown");
                logger.warn(LoggerFactoryTest.class, "shown");
            }
        });
        // Exactly one line may appear: the info call is below the WARN level.
        assertEquals("shown" + System.getProperty("line.separator"), out);
    }

    @Test
    public void log4jLoggerLogsThroughLog4j() {
        Logger logger = LoggerFactory.getLogger("com.i2.x2.auditlogging.Log4JLogger");
        assertTrue(logger instanceof Log4JLogger);
        // configured from x2.properties
        assertNotNull(Category.getRoot().getAppender("stdout"));
        final StringBuffer logged = new StringBuffer();
        // The extra root appender records the level and rendered message of every event, so the
        // log4j output can be checked without reading the console.
        Category.getRoot().addAppender(new NullAppender() {
            public void doAppend(LoggingEvent event) {
                logged.append(event.getLevel()).append(' ').append(event.getRenderedMessage());
            }
        });
        logger.error(LoggerFactoryTest.class, "audit entry");
        assertEquals("ERROR audit entry", logged.toString());
    }

    /** A forced log that starts while another is logging on the same class finds and restores the class's own level. */
    @Test(timeout = 10000)
    public void concurrentForcedLogsRestoreTheLevel() throws Exception {
        final Logger logger = LoggerFactory.getLogger("com.i2.x2.auditlogging.Log4JLogger");
        Category cat = Category.getInstance(Forced.class);
        cat.setPriority(Priority.ERROR);
        final Thread second = new Thread() {
            public void run() {
                logger.forcedLog(Forced.class, "WARN", "second");
            }
        };
        cat.addAppender(new NullAppender() {
            public void doAppend(LoggingEvent event) {
                // Only the first event starts the thread. When the second thread's own event
                // arrives, the thread is no longer NEW.
                if (second.getState() == Thread.State.NEW) {
                    second.start();
                    // wait until the second forced log waits for this one
                    while (second.getState() != Thread.State.BLOCKED) {
                        Thread.yield();
                    }
                }
            }
        });
        logger.forcedLog(Forced.class, "INFO", "first");
        // Joining makes sure the second forced log has finished before the level is checked.
        second.join();
        assertEquals(Priority.ERROR, cat.getPriority());
    }

    /**
     * A class of its own gets a separate category, so changing its level affects no other test.
     */
    private static class Forced {
    }

    @Test
    public void unknownLoggerClassFallsBackToStdOutWithWarning() {
        // An array holds the result, because the anonymous Runnable can only use final locals.
        final Logger[] logger = new Logger[1];
        String out = captureOut(new Runnable() {
            public void run() {
                logger[0] = LoggerFactory.getLogger("com.i2.x2.NoSuchLogger");
            }
        });
        assertTrue(logger[0] instanceof StdOutLogger);
        assertTrue(out, out.indexOf("Unable to load logger of class: com.i2.x2.NoSuchLogger") >= 0);
        // A second request for the same unknown name returns the cached instance.
        assertSame(logger[0], LoggerFactory.getLogger("com.i2.x2.NoSuchLogger"));
    }
}
