package com.i2.cis.messaging.wment;

import COM.activesw.api.client.StandInBrokerServer;

import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingListener;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the message broker stand-in (an ActiveMQ broker) on 127.0.0.1 at a free port, and
 * collects the events a listener receives.
 */
public class BrokerTestSupport {

    private static StandInBrokerServer server;
    private static String host;

    /** @return the broker host, "127.0.0.1:port" */
    public static synchronized String startBroker() throws Exception {
        if (server == null) {
            ServerSocket socket = new ServerSocket(0);
            int port = socket.getLocalPort();
            socket.close();
            host = "127.0.0.1:" + port;
            server = StandInBrokerServer.start(host);
        }
        return host;
    }

    public static synchronized void stopBroker() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** A listener that keeps the events it receives. */
    public static class Collector implements MessagingListener {
        public final List events = new ArrayList();

        public synchronized void onMessage(MessagingEvent event) {
            events.add(event);
            notifyAll();
        }

        /** Waits until count events came or the time is up; returns the events received. */
        public synchronized List waitFor(int count, long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (events.size() < count && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList(events);
        }
    }
}
