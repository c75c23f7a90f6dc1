/*
 * Configures log4j from properties, giving the root logger four appenders. Three are the UTF-8
 * file appenders with LogLayout, and one is a LogReceiverAppender whose SocketLogReceiver listens
 * on a free port. One event is logged locally through LogCategory. A separate Hierarchy stands in
 * for another process and sends a second event to that port through a SocketAppender. The test
 * then polls the plain log file until the remote event shows up, and afterwards resetLogging
 * restores the configuration from /log4j.properties on the classpath.
 */
package com.i2.cis.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.Properties;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.net.SocketAppender;
import org.apache.log4j.spi.RootLogger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void resetLogging() {
        LogManager.resetConfiguration();
        PropertyConfigurator.configure(LoggingTest.class.getResource("/log4j.properties"));
    }

    /**
     * log4j configured from properties: a UTF-8 file appender with the CIS layout, and a log
     * receiver that logs what another process sends to its socket.
     */
    @Test
    public void receivedEventsAreWrittenInUtf8WithTheCisLayout() throws Exception {
        // Binding a ServerSocket to port 0 and closing it again finds a port that was free at that
        // moment, which the receiver then binds.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        File log = new File(tmp.getRoot(), "cis.log");
        Properties p = new Properties();
        // At INFO level both the local info event and the remote warn event pass the root logger.
        p.setProperty("log4j.rootLogger", "INFO, FILE, ROLLING, DAILY, RECEIVER");
        p.setProperty("log4j.appender.ROLLING", "com.i2.cis.util.UTF8RollingFileAppender");
        p.setProperty("log4j.appender.ROLLING.File", new File(tmp.getRoot(), "rolling.log").getPath());
        p.setProperty("log4j.appender.ROLLING.layout", "com.i2.cis.util.LogLayout");
        p.setProperty("log4j.appender.DAILY", "com.i2.cis.util.UTF8DailyRollingFileAppender");
        p.setProperty("log4j.appender.DAILY.File", new File(tmp.getRoot(), "daily.log").getPath());
        p.setProperty("log4j.appender.DAILY.layout", "com.i2.cis.util.LogLayout");
        p.setProperty("log4j.appender.FILE", "com.i2.cis.util.UTF8FileAppender");
        p.setProperty("log4j.appender.FILE.File", log.getPath());
        p.setProperty("log4j.appender.FILE.layout", "com.i2.cis.util.LogLayout");
        p.setProperty("log4j.appender.RECEIVER", "com.i2.cis.util.LogReceiverAppender");
        p.setProperty("log4j.appender.RECEIVER.type", "com.i2.cis.util.SocketLogReceiver");
        p.setProperty("log4j.appender.RECEIVER.port", String.valueOf(port));
        LogManager.resetConfiguration();
        PropertyConfigurator.configure(p);

        // The message and the Integer are joined, as the expected "local.category - Grüße 1"
        // shows.
        new LogCategory("local.category").info("Gr\u00fc\u00dfe ", new Integer(1));

        // the other process: its own logger hierarchy, sending to the receiver
        Hierarchy remote = new Hierarchy(new RootLogger(Level.DEBUG));
        Logger sender = remote.getLogger("remote.category");
        SocketAppender socket = new SocketAppender("127.0.0.1", port);
        sender.addAppender(socket);
        sender.warn("from afar \u20ac");
        // Closing the appender ends the connection after the event is sent.
        socket.close();

        String text = "";
        // The receiver writes the event at a later time, so the file is read again every 100 ms,
        // up to 50 times (about five seconds), until "afar" appears.
        for (int i = 0; i < 50 && text.indexOf("afar") == -1; i++) {
            Thread.sleep(100);
            text = new String(FileUtil.readFile(log.getPath(), "UTF-8", true));
        }
        assertTrue(text, text.indexOf("local.category - Gr\u00fc\u00dfe 1") != -1);
        // The euro sign survives only if the file was written and read back as UTF-8.
        assertTrue(text, text.indexOf("remote.category - from afar \u20ac") != -1);
        // Only the local event is checked in the rolling and daily files.
        String[] others = {"rolling.log", "daily.log"};
        for (int i = 0; i < others.length; i++) {
            text = FileUtil.readFile(new File(tmp.getRoot(), others[i]).getPath(), "UTF-8", true);
            assertTrue(text, text.indexOf("local.category - Gr\u00fc\u00dfe 1") != -1);
        }
    }
}
