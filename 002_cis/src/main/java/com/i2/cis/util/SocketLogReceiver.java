package com.i2.cis.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.LogManager;
import org.apache.log4j.net.SocketNode;

/**
 * A {@link LogReceiver} for log4j's SocketAppender: a server that accepts the connections of
 * other processes and logs the events they send through this process's loggers (and so its
 * appenders). Started by {@link LogReceiverAppender} with <code>type=com.i2.cis.util.SocketLogReceiver</code>.
 */
public class SocketLogReceiver implements LogReceiver, Runnable {

    static final LogCategory LOG = new LogCategory(SocketLogReceiver.class);

    /** The default port of log4j's SocketAppender. */
    private int port = 4560;
    private ServerSocket serverSocket;

    public SocketLogReceiver() {
    }

    public void setPort(int port) {
        this.port = port;
    }

    public synchronized void start() {
        try {
            serverSocket = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        } catch (IOException ex) {
            throw new GeneralFailureException(LOG, ex, "Unable to start the log receiver on port " + port);
        }
        Thread t = new Thread(this, "SocketLogReceiver:" + port);
        t.setDaemon(true);
        t.start();
    }

    public void run() {
        while (true) {
            Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException ex) {
                // closed by kill
                return;
            }
            Thread node = new Thread(new SocketNode(socket, LogManager.getLoggerRepository()),
                                     "SocketLogReceiver:" + socket.getInetAddress());
            node.setDaemon(true);
            node.start();
        }
    }

    public synchronized void kill() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ex) {
                LOG.debug("Closing the log receiver: ", ex);
            }
            serverSocket = null;
        }
    }
}
