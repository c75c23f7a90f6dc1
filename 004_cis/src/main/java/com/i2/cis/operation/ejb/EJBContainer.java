/*
 * Runs the operations of an EJB-hosted port type inside the server's JVM and fans the output
 * events it pushes out to client queues. invoke wraps each incoming event in a
 * LocalProcessingRequest, hands it to the inherited thread pool and blocks until it is processed,
 * then maps any failure to an OperationException. start and stop connect the initializer and start
 * its polling with an EJBPushContext, whose push leads back into sendEvent. Receivers sit in a map
 * keyed by operation name, and registering, unregistering and sending all lock that map.
 */
package com.i2.cis.operation.ejb;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.ejb.binding.EJBBinding;
import com.i2.cis.operation.local.LocalProcessingRequest;
import com.i2.cis.operation.rmi.OperationContextRMIServer;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.util.OperationEventQueue;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.thread.ProcessingRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The container of a port type hosted in an EJB server, behind the EJBServer and EJBOperation
 * beans: runs the operations in the server's JVM, starts and stops the port type's initializer,
 * and hands the events it pushes to the receivers that clients register.
 */
public class EJBContainer extends BaseIntegrationContainer {

    private static final LogCategory LOG = new LogCategory(EJBContainer.class);

    /**
     * Operation name to the Set of OperationEventQueues registered for it.
     */
    private Map receivers = new HashMap();
    /**
     * Guarded by the instance lock in start, stop and isRunning; it makes repeated start or stop
     * calls no-ops, so the initializer is not connected twice.
     */
    private boolean running = false;

    public EJBContainer(EJBBinding binding) {
        super(binding, "EJB", "EJB");
    }

    /**
     * Left empty: requests arrive through invoke, and the initializer is only started by start.
     */
    public void setupIntegrationContainer() {
    }

    protected void setConcreteBinding(BaseBinding binding) {
        this.binding = binding;
    }

    /**
     * Blocks the calling thread until a pool worker has processed the request, so invoke can read
     * the response or exception as soon as this returns.
     */
    public void handleRequest(ProcessingRequest request) {
        addRequestToThreadPool(request);
        request.waitProcessed();
    }

    public OperationEventSerializable invoke(String operationName, OperationEventSerializable event)
        throws OperationException {
        LocalProcessingRequest request = new LocalProcessingRequest(this, event);
        handleRequest(request);
        // An OperationException is rethrown unchanged; any other exception is logged with its
        // stack trace and wrapped, keeping it as the cause; with no exception the response is
        // returned.
        Exception ex = request.getException();
        if (ex instanceof OperationException) {
            throw (OperationException) ex;
        }
        if (ex != null) {
            LOG.error(LogCategory.getStackTraceString(ex));
            throw new OperationException(ex.getMessage(), ex);
        }
        return request.getResponse();
    }

    /**
     * Connects the initializer and lets it push.
     */
    public synchronized void start() throws OperationException {
        // running becomes true even when the port type has no initializer, so isRunning then
        // reports true with nothing polling.
        if (!running) {
            if (operationInitializer != null) {
                operationInitializer.connect();
                operationInitializer.startPolling(getPushContext());
            }
            running = true;
        }
    }

    public synchronized void stop() throws OperationException {
        if (running) {
            // The flag is cleared before the initializer is stopped, so it stays false even if
            // stopPolling or disconnect throws, and a later start connects again.
            running = false;
            if (operationInitializer != null) {
                operationInitializer.stopPolling();
                operationInitializer.disconnect();
            }
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * The set for an operation is created on first registration; being a HashSet, it holds a queue
     * equal to one already registered only once.
     */
    public void registerReceiver(String operationName, OperationEventQueue queue) {
        synchronized (receivers) {
            Set set = (Set) receivers.get(operationName);
            if (set == null) {
                set = new HashSet();
                receivers.put(operationName, set);
            }
            set.add(queue);
        }
    }

    /**
     * Sweeps every operation's set and removes each queue whose id matches, through the iterator
     * so the set is not modified under it. A failed close is logged and the sweep goes on. Sets
     * left empty stay in the map.
     */
    public void unregisterReceivers(String id) {
        synchronized (receivers) {
            Iterator i = receivers.values().iterator();
            while (i.hasNext()) {
                Iterator j = ((Set) i.next()).iterator();
                while (j.hasNext()) {
                    OperationEventQueue queue = (OperationEventQueue) j.next();
                    if (StringUtil.compareTo(queue.getId(), id) == 0) {
                        j.remove();
                        try {
                            queue.close();
                        } catch (Exception e) {
                            LOG.warn("Failed to close receiver ", id, ": ", e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the event to every receiver of its operation.
     */
    public void sendEvent(OperationEvent event) {
        synchronized (receivers) {
            Set set = (Set) receivers.get(event.getOperationName());
            // With no receiver for the operation the event is dropped.
            if (set == null) {
                return;
            }
            // each queue writes the event out at once; the next one gets the event's own body
            Object body = ((OperationEventSerializable) event).getBodyNative();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                OperationEventQueue queue = (OperationEventQueue) i.next();
                try {
                    // Reset before each queue because a queue without the output class gets the
                    // map form. For queues A without the class and B with it, A receives the map
                    // body, then B receives the native body again.
                    event.setBody(body);
                    if (!queue.isOutputClassAvailable()) {
                        event.setBody(event.getBodyAsMap());
                    }
                    queue.addEvent(event);
                } catch (Exception e) {
                    LOG.warn("Failed to add event to a remote queue: ", e.getMessage());
                }
            }
            // Puts the native body back so the pusher holds the event as it was passed in.
            try {
                event.setBody(body);
            } catch (OperationException e) {
                LOG.warn("Failed to restore the event body: ", e.getMessage());
            }
        }
    }

    /**
     * A new context per call, with no output class and no bound operation, so only the by-name
     * event creation works on it.
     */
    public PushContext getPushContext() {
        return new EJBPushContext();
    }

    public Poller.PollManager getPollManager() {
        return null;
    }

    /**
     * push goes straight to sendEvent, with no schema validation or message logging as in
     * RMIPushContext.
     */
    private class EJBPushContext extends OperationContextRMIServer implements PushContext {
        EJBPushContext() {
            super(binding.getPortType(), null, null);
        }

        public void push(OperationEvent event) throws OperationException {
            sendEvent(event);
        }

        public OperationEvent createOutputEvent(String operationName) throws OperationException {
            return createEvent(operationName);
        }
    }
}
