package com.i2.cis.transport;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.operation.util.OperationEventQueue;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * A receiver queue that a client registers with a container: the container holds a copy and
 * writes each output event to the client's socket at host:port, one object stream per queue.
 */
public class SocketOperationEventQueue implements OperationEventQueue {

    static final long serialVersionUID = -2911402436716259811L;

    private String host;
    private int port;
    private boolean outputClassAvailable;
    private transient Socket socket;
    private transient ObjectOutputStream stream;

    /**
     * @param outputClassName the class of the operation's output; whether this client can load
     *        it decides if the container sends the body as it is or as a Map
     */
    public SocketOperationEventQueue(String host, int port, String outputClassName) {
        this.host = host;
        this.port = port;
        this.outputClassAvailable = CISTransportUtil.isOutputClassAvailable(outputClassName);
    }

    public String getId() {
        return host + ":" + port;
    }

    public boolean isOutputClassAvailable() {
        return outputClassAvailable;
    }

    public synchronized void addEvent(OperationEvent event) throws Exception {
        if (stream == null) {
            socket = new Socket(host, port);
            try {
                stream = new ObjectOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                socket.close();
                socket = null;
                throw e;
            }
        }
        stream.writeObject(event);
        stream.flush();
        stream.reset();
    }

    public synchronized void close() throws Exception {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // the client may have gone already
        } finally {
            stream = null;
            if (socket != null) {
                socket.close();
            }
            socket = null;
        }
    }
}
