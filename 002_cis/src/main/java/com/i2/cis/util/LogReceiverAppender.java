package com.i2.cis.util;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Appender that starts a {@link LogReceiver}, given by its class name in
 * <code>type</code>, on the configured port. Each receiver type is started
 * only once. The appender itself does not handle logging events.
 * <p>
 * Add this to your log4j.properties with the config setting:
 * <pre>
 * log4j.rootCategory=DEBUG, A, D, SOCKETLOG
 *
 * log4j.appender.SOCKETLOG=com.i2.cis.util.LogReceiverAppender
 * log4j.appender.SOCKETLOG.type=&lt;LogReceiver implementation class&gt;
 * log4j.appender.SOCKETLOG.port=7002
 * </pre>
 *
 */
public class LogReceiverAppender extends AppenderSkeleton {

    private int port = -1;
    private String type;
    private LogReceiver receiver = null;
    /**
     * Shared by all appender instances, so each receiver class is started only once per class
     * loader.
     */
    private static Set configured = new HashSet();

    public void activateOptions() {
        synchronized(configured) {
            if(configured.contains(type)) {
                return;
            }
            // The type is marked before creation succeeds, so a failing type is never retried.
            configured.add(type);
            Class impl = null;
            try {
                impl = Class.forName(type);
            } catch(Exception ex) {
                String err = "A classname that implements LogReceiver must be given for type";
                throw new IllegalArgumentException(err);
            }
            receiver = (LogReceiver) ReflectionUtil.newInstance(impl);
            // -1 means no port was configured; the receiver then keeps its own default.
            if(port != -1) {
                receiver.setPort(port);
            }
            // The receiver only starts after setPort, as LogReceiver requires.
            receiver.start();
        }
    }

    public void setPort(int port) {
        this.port = port;
    }
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Events are ignored; this appender only starts the receiver.
     */
    public void append(LoggingEvent event) {
    }

    public boolean requiresLayout() {
        return false;
    }

    public void close() {
        // Only the instance that started the receiver holds it, so closing another instance of the
        // same type stops nothing.
        if (receiver != null) {
            receiver.kill();
            receiver = null;
            synchronized(configured) {
                configured.remove(type);
            }
        }
    }
}
