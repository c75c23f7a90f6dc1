/*
 * Common lifecycle of an integration container. The constructor fixes the binding, a key Pair of
 * port type name and instance ID, the port type's initializer and a thread pool sized by the
 * binding. startServices then records the container in GlobalContainerContext, lets the subclass
 * set up its transport, registers the binding and its web service with the agent through
 * AdapterServicesMgr, connects the initializer and starts a daemon Poller over the Operation01
 * handlers. close undoes these steps in roughly reverse order and wakes any thread in waitForStop.
 */
package com.i2.cis.operation.container;

import com.i2.cis.api.operation.CloseStatefulConnectionListener;
import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.Operation01;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.jmx.AdapterServicesMgr;
import com.i2.cis.jmx.exceptions.RegistrationException;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.Poller;
import com.i2.cis.util.thread.ProcessingRequest;
import com.i2.cis.util.thread.ThreadPool;
import com.i2.cis.webservices.WebServiceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the integration containers. A container serves one binding over one transport: it
 * registers the binding with the CIS Agent, runs requests on a thread pool, connects the port
 * type's initializer and polls the Operation01 handlers.
 */
public abstract class BaseIntegrationContainer implements IntegrationContainer {

    private static final LogCategory LOG = new LogCategory(BaseIntegrationContainer.class);

    protected BaseBinding binding;
    protected OperationInitializer operationInitializer;
    protected ThreadPool threadPool;

    private final String transportName;
    private final Pair portTypeInstanceID;
    private AdapterServicesMgr svcmgr;
    private Poller poller;
    /**
     * Guarded by this object's monitor: set once by close, read by waitForStop.
     */
    private boolean stopped = false;

    /**
     * @param binding the binding this container serves
     * @param containerType the binding type the agent knows this container by
     * @param transportName the transport name, used to name threads
     */
    public BaseIntegrationContainer(BaseBinding binding, String containerType, String transportName) {
        this.binding = binding;
        this.transportName = transportName;
        // Called from the superclass constructor, so a subclass override runs before the
        // subclass's own field initializers and constructor body.
        setConcreteBinding(binding);
        binding.setConcreteBindingType(containerType);
        // Example: port type "Order" with instance "1" gives the key ("Order", "1"), under which
        // GlobalContainerContext finds this container.
        this.portTypeInstanceID = new Pair(binding.getPortType().getName(), binding.getInstanceID());
        this.operationInitializer = binding.getPortType().getInitializer();
        // Pool size comes from the binding; threads are named from transport and port type, such
        // as "HTTP-Order" for transport "HTTP".
        this.threadPool = new ThreadPool(binding.getNumThreads(), transportName + "-" + binding.getPortType().getName());
    }

    /**
     * Sets up the transport of the container.
     */
    public abstract void setupIntegrationContainer() throws ContainerInitializationException;

    protected abstract void setConcreteBinding(BaseBinding binding);

    public abstract PushContext getPushContext();

    protected abstract Poller.PollManager getPollManager();

    public abstract void handleRequest(ProcessingRequest request);

    /**
     * Sets up the transport, registers the binding with the CIS Agent, connects the initializer
     * and starts polling.
     */
    public void startServices() throws ContainerInitializationException {
        LOG.info("Starting ", transportName, " container for port type ", portTypeInstanceID.first(),
                 ", instance ", portTypeInstanceID.second());
        // Recorded before setup, so each failure path below must remove the entry again.
        GlobalContainerContext.addContainer(portTypeInstanceID, this);
        // A RuntimeException from the subclass's setup shuts the pool and drops the map entry
        // before it propagates.
        try {
            setupIntegrationContainer();
        } catch (RuntimeException e) {
            threadPool.shutdown();
            GlobalContainerContext.removeContainer(portTypeInstanceID, this);
            throw e;
        }
        // A failed registration leaves the binding unknown to the agent, so the container is
        // undone and the cause wrapped.
        try {
            svcmgr = new AdapterServicesMgr(binding);
            svcmgr.registerBinding();
        } catch (RegistrationException e) {
            threadPool.shutdown();
            GlobalContainerContext.removeContainer(portTypeInstanceID, this);
            throw new ContainerInitializationException("Unable to register the binding with the CIS Agent", e);
        }
        // A web service failure is only logged; the container keeps serving without it.
        try {
            svcmgr.startWebServiceServices();
        } catch (WebServiceException e) {
            LOG.warn("Unable to start the web service: ", e.getMessage());
        }
        // With no initializer the port type runs with neither connect nor push polling.
        if (operationInitializer != null) {
            try {
                operationInitializer.connect();
            } catch (OperationException e) {
                // close undoes everything done so far, unregistering the binding and stopping the
                // web service, and sets stopped so waitForStop returns.
                close();
                throw new ContainerInitializationException("Unable to connect the operation initializer", e);
            }
            // Push polling starts only after connect succeeds, and uses the subclass's push
            // context.
            operationInitializer.startPolling(getPushContext());
        }
        startPoller();
    }

    /**
     * One receiver per operation whose handler for a null argument is an Operation01; with no such
     * handler or no PollManager no thread starts and poller stays null.
     */
    private void startPoller() {
        List receivers = new ArrayList();
        Iterator i = binding.getPortType().getOperationsMap().values().iterator();
        while (i.hasNext()) {
            PortType.Operation operation = (PortType.Operation) i.next();
            Operation handler = operation.getHandler(null);
            if (handler instanceof Operation01) {
                receivers.add(new OperationPollReceiver(operation.getName(), (Operation01) handler));
            }
        }
        Poller.PollManager manager = getPollManager();
        if (!receivers.isEmpty() && manager != null) {
            poller = new Poller(manager, receivers);
            // A daemon thread, so the poller alone does not keep the JVM running.
            poller.setDaemon(true);
            poller.start();
        }
    }

    public BaseBinding getBaseBinding() {
        return binding;
    }

    public OperationInitializer getOperationInitializer() {
        return operationInitializer;
    }

    public AdapterServicesMgr getAdapterServiceMgr() {
        return svcmgr;
    }

    public void addRequestToThreadPool(ProcessingRequest request) {
        threadPool.addRequest(request);
    }

    /**
     * Drops the handlers that stateful operations keep for the session.
     */
    public void doCloseSession(String sessionId) {
        // Only StatefulOperation entries keep handlers per session; a session with no handler
        // yields null, which fails the instanceof test, so nothing is notified.
        LOG.debug("Closing session ", sessionId);
        Iterator i = binding.getPortType().getOperationsMap().values().iterator();
        while (i.hasNext()) {
            Object operation = i.next();
            if (operation instanceof PortType.StatefulOperation) {
                Operation handler = ((PortType.StatefulOperation) operation).removeHandler(sessionId);
                if (handler instanceof CloseStatefulConnectionListener) {
                    ((CloseStatefulConnectionListener) handler).connectionClosed();
                }
            }
        }
    }

    /**
     * Blocks until the container is closed.
     */
    public synchronized void waitForStop() {
        // The loop re-checks after each wakeup; an interrupt returns at once, even while the
        // container still runs.
        while (!stopped) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void close() {
        LOG.info("Closing ", transportName, " container for port type ", portTypeInstanceID.first());
        // Teardown roughly reverses startServices: poller, initializer, web service and binding,
        // pool, then map entry; each part is skipped when it was never set up.
        if (poller != null) {
            poller.stopPolling();
            // The interrupt, besides stopPolling, wakes a poller thread blocked in sleep or wait
            // at once.
            poller.interrupt();
        }
        if (operationInitializer != null) {
            // Push polling stops before disconnect, so no poll runs on a closed connection; a
            // failed disconnect is only logged so teardown goes on.
            operationInitializer.stopPolling();
            try {
                operationInitializer.disconnect();
            } catch (OperationException e) {
                LOG.warn("Unable to disconnect the operation initializer: ", e.getMessage());
            }
        }
        // svcmgr is null when close runs before registration was attempted.
        if (svcmgr != null) {
            try {
                svcmgr.stopWebServiceServices();
            } catch (WebServiceException e) {
                LOG.warn("Unable to stop the web service: ", e.getMessage());
            }
            svcmgr.unregisterBinding();
        }
        threadPool.shutdown();
        GlobalContainerContext.removeContainer(portTypeInstanceID, this);
        // Only the flag update holds the monitor; the teardown above runs unlocked, and notifyAll
        // wakes every waiter.
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
    }

    /**
     * Polls one Operation01 handler.
     */
    static class OperationPollReceiver implements Poller.PollReceiver {
        private final String operationName;
        private final Operation01 handler;

        OperationPollReceiver(String operationName, Operation01 handler) {
            this.operationName = operationName;
            this.handler = handler;
        }

        /**
         * arg must be an OperationContext; an OperationException is passed on inside a
         * PollException.
         */
        public Object poll(Object arg) throws Poller.PollException {
            try {
                return handler.execute((OperationContext) arg);
            } catch (OperationException e) {
                throw new Poller.PollException(e);
            }
        }

        /**
         * The operation name identifies this receiver to the Poller.
         */
        public String getID() {
            return operationName;
        }
    }
}
