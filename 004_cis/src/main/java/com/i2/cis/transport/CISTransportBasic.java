/*
 * Subclasses supply only the container calls (invoke, queue registration and removal by ID), while
 * this class handles the verb dispatch of execute and the whole receiving side. A send builds an
 * input event from the port type's operation and turns the container's answer into a CISRecord.
 * The first registerReceiver opens a server socket with a daemon thread that accepts connections,
 * and each accepted connection gets its own reader thread that files events into eventMap and
 * wakes any waiting receive. close unregisters this transport's host:port ID, closes the socket
 * and drops unread events.
 */
package com.i2.cis.transport;

import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.ContainerException;
import com.i2.cis.api.connector.exceptions.InteractionException;
import com.i2.cis.api.connector.exceptions.NoSuchOperationException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.util.OperationEventQueue;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;

/**
 * Base of the transports that reach a container through a plain invoke call (in this JVM,
 * or through an EJB). Sends go through invoke; the output events of registered operations
 * come back through a socket of this transport (a SocketOperationEventQueue handed to the
 * container) and wait in a queue per operation until a SYNC_RECEIVE takes them.
 */
public abstract class CISTransportBasic implements CISTransport {

    static LogCategory LOG = new LogCategory(CISTransportBasic.class);

    protected BaseBinding binding;

    /**
     * Operation name to a LinkedList of received OperationEvents.
     */
    private Map eventMap = new HashMap();
    private ServerSocket serverSocket = null;
    /**
     * The accept and reader threads check this flag to stop their loops and to keep the errors
     * that close itself causes out of the error log.
     */
    private boolean closed = false;

    public CISTransportBasic(BaseBinding binding) {
        this.binding = binding;
    }

    /**
     * Runs the operation in the container.
     */
    public abstract OperationEventSerializable invoke(String operationName, OperationEventSerializable input)
        throws OperationException;

    /**
     * Hands the queue to the container, which adds the operation's output events to it.
     */
    public abstract void registerReceiver(String operationName, OperationEventQueue queue)
        throws OperationException;

    /**
     * Removes the queues with this ID from the container.
     */
    public abstract void unregisterReceivers(String gatewayID) throws OperationException;

    public BaseBinding getBinding() {
        return binding;
    }

    /**
     * Forgets the events received so far.
     */
    protected void reset() {
        // eventMap is the lock both for the queued events and for the wait/notify between the
        // reader threads and receive, so clearing it takes the same lock.
        synchronized (eventMap) {
            eventMap.clear();
        }
    }

    public CISRecord execute(CISInteraction interaction, CISConnectionSpec connectionSpec, CISRecord input,
        BaseBinding binding) throws ResourceException {
        CISInteractionSpec spec = interaction.getInteractionSpec();
        // Looks the operation up in the binding passed in, not in the field, by the spec's
        // function name.
        PortType.Operation operation = binding.getPortType().getOperation(spec.getFunctionName());
        if (operation == null) {
            throw new NoSuchOperationException("No operation '" + spec.getFunctionName() + "' on portType '"
                + binding.getPortType().getName() + "'");
        }
        // A receive never calls the container; it only takes what the reader threads have already
        // queued for this operation.
        if (spec.getInteractionVerb() == InteractionSpec.SYNC_RECEIVE) {
            return toRecord(operation, receive(spec.getFunctionName(), spec.getExecutionTimeout()));
        }
        // Any other verb is rejected; send and send-receive take the same path, and both return
        // the container's output.
        if (spec.getInteractionVerb() != InteractionSpec.SYNC_SEND
            && spec.getInteractionVerb() != InteractionSpec.SYNC_SEND_RECEIVE) {
            throw new ResourceException("Failed to set InteractionVerb on InteractionSpec.");
        }
        try {
            OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(
                operation.getInputClassName(), spec.getFunctionName(), operation.getOutputClassName());
            event.setSessionId(spec.getSessionId());
            // A null input record sends a null body rather than failing.
            event.setBody(input == null ? null : input.getRecord());
            OperationEventSerializable output = invoke(operation.getName(), event);
            return toRecord(operation, output);
        } catch (OperationException e) {
            LOG.error(e);
            throw new ContainerException(e.getMessage(), e);
        }
    }

    private CISRecord toRecord(PortType.Operation operation, OperationEvent event) {
        if (event == null) {
            return null;
        }
        CISRecord output = new CISRecord();
        output.setObjectClass(operation.getOutput());
        output.setMetadataType(operation.getOutputType());
        // Requires the event to be an OperationEventSerializable, whose native body becomes the
        // record body.
        output.setBody(((OperationEventSerializable) event).getBodyNative());
        return output;
    }

    /**
     * @return the next event of the operation, waiting up to timeout ms (-1: forever), or null
     */
    private OperationEvent receive(String operationName, long timeout) throws ResourceException {
        // Example: a timeout of 500 puts end 500 ms ahead; after a wakeup at 200 ms, wait is 300,
        // and at or past 500 ms with nothing queued the call returns null. With -1, end is ignored
        // and wait(0) blocks until notified; a timeout of 0 returns null at once when nothing is
        // queued.
        long end = System.currentTimeMillis() + timeout;
        synchronized (eventMap) {
            while (true) {
                LinkedList list = (LinkedList) eventMap.get(operationName);
                if (list != null && list.size() > 0) {
                    // Events are taken in arrival order, one per call.
                    return (OperationEvent) list.removeFirst();
                }
                long wait = end - System.currentTimeMillis();
                if (timeout != -1 && wait <= 0) {
                    return null;
                }
                try {
                    // A wakeup does not mean this operation got an event, since notifyAll fires
                    // for any operation, so the loop checks the list again.
                    eventMap.wait(timeout == -1 ? 0 : wait);
                } catch (InterruptedException e) {
                    throw new InteractionException("Thread was interrupted.", e);
                }
            }
        }
    }

    /**
     * Synchronized with close, so the server socket is opened only once and never while it is
     * being closed.
     */
    public synchronized void registerReceiver(String operationName, BaseBinding binding) throws ResourceException {
        PortType.Operation operation = binding.getPortType().getOperation(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName + " is not an operation on this service.");
        }
        try {
            if (serverSocket == null) {
                // Port 0 picks a free port; that port, together with the host name, is where the
                // container connects back.
                serverSocket = new ServerSocket(0);
                startThread(new Runnable() {
                    public void run() {
                        acceptEvents();
                    }
                });
            }
            // Each registration makes a new queue aimed at the same socket, so all of them share
            // one host:port ID, which is how close removes them together.
            registerReceiver(operationName, new SocketOperationEventQueue(CISTransportUtil.getLocalMachineName(),
                serverSocket.getLocalPort(), operation.getOutputClassName()));
        } catch (IOException e) {
            throw new ResourceException(e.getMessage());
        } catch (OperationException e) {
            throw new ResourceException(e.getMessage());
        }
    }

    private String getGatewayID() {
        // Gives the same host:port string that SocketOperationEventQueue.getId returns for the
        // queues built in registerReceiver; it needs serverSocket to be non-null.
        return CISTransportUtil.getLocalMachineName() + ":" + serverSocket.getLocalPort();
    }

    private void startThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "CISTransport receiver " + binding.getPortType().getName());
        // Daemon threads keep the receiver threads from holding the JVM open.
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptEvents() {
        try {
            while (!closed) {
                // Blocks until a container connects or the socket is closed; closing makes accept
                // throw IOException, which ends the loop.
                final Socket socket = serverSocket.accept();
                startThread(new Runnable() {
                    public void run() {
                        readEvents(socket);
                    }
                });
            }
        } catch (IOException e) {
            if (!closed) {
                LOG.error(e);
            }
        }
    }

    private void readEvents(Socket socket) {
        try {
            // One object stream per connection, read until the peer closes it or the transport
            // closes; the end of the stream arrives as an exception and ends the thread.
            ObjectInputStream stream = new ObjectInputStream(socket.getInputStream());
            while (!closed) {
                OperationEvent event = (OperationEvent) stream.readObject();
                synchronized (eventMap) {
                    // Events are filed under the operation name they carry, so one connection can
                    // feed the lists of several operations.
                    LinkedList list = (LinkedList) eventMap.get(event.getOperationName());
                    if (list == null) {
                        list = new LinkedList();
                        eventMap.put(event.getOperationName(), list);
                    }
                    list.add(event);
                    eventMap.notifyAll();
                }
            }
        } catch (Exception e) {
            // the container closed the queue
            LOG.debug("Receiver socket closed: ", e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                LOG.debug("Receiver socket close failed: ", e.getMessage());
            }
        }
    }

    public synchronized void close() throws ResourceException {
        // Set first, so the accept and reader threads treat the socket errors that follow as a
        // normal stop.
        closed = true;
        if (serverSocket != null) {
            try {
                // Unregistering before the socket closes tells the container to stop writing to
                // this port.
                unregisterReceivers(getGatewayID());
                serverSocket.close();
            } catch (Exception e) {
                LOG.error(e);
                throw new ResourceException(e.getMessage());
            } finally {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    LOG.error(e);
                }
                // Clearing the field lets a later registerReceiver open a new socket and accept
                // thread.
                serverSocket = null;
            }
        }
        reset();
    }
}
