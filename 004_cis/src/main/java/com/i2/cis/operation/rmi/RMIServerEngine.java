/*
 * Serves an integration container's operations over RMI. setupIntegrationContainer exports this
 * object and rebinds it in the local RMI registry under a name built from the port type name and
 * instance ID; close undoes both and closes the receiver queues. Remote invoke runs each call as
 * an RMIProcessingRequest on the inherited thread pool and waits for it. Clients register
 * OperationEventQueues per operation name in the receivers map, and sendEvent, called with each
 * Operation11 result, pushes the event to every queue in a copy of that operation's set. main
 * reads a config argument, optionally installs an RMI security manager, builds the binding and
 * server, and blocks until stop.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.container.ContainerInitializationException;
import com.i2.cis.operation.util.OperationEventQueue;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.thread.ProcessingRequest;

import java.rmi.NoSuchObjectException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 *  Creates an RMI sever using the given configuration information.
 */
public class RMIServerEngine
extends BaseIntegrationContainer
implements RMIServer {

    private static final LogCategory LOG = new LogCategory(RMIServerEngine.class);

    /**
     * Name of the system property that main reads to decide whether to install the RMI security
     * manager.
     */
    private static final String INSTALL_SM = "INSTALL_SM";

    /** The binding configuration */
    protected RMIBinding rmiBinding;

    /**
     * Hashmap containing Key=OperationName to Value = Set of OperationEventQueue
     */
    private Map receivers = new HashMap();

    public RMIServerEngine(String metadataFile, RMIBinding binding)
            throws RemoteException, ContainerInitializationException {
        // Callers of this constructor always get services started.
        this(metadataFile, binding,true);
    }

    public RMIServerEngine(String metadataFile, boolean startServices)
            throws RemoteException, ContainerInitializationException {
        // The binding is built from the same metadata file that is logged as the server's source.
        this(metadataFile, new RMIBinding(metadataFile), startServices);
    }

    public RMIServerEngine(String metadataFile, RMIBinding binding, boolean startServices)
            throws RemoteException, ContainerInitializationException {
        super(binding, "RMI", "RMI");
        LOG.info("Creating RMI server for metadata : ", metadataFile);
        // With startServices false the constructor only builds the container and leaves starting
        // services to the caller.
        if (startServices) {
            startServices();
        }
    }

    public void setupIntegrationContainer()
    throws ContainerInitializationException {
        try {
            LOG.debug("Exporting RMIServer remote object");
            // Export comes before rebind so the registry stores a remote reference to this object.
            UnicastRemoteObject.exportObject(this);
            LOG.debug("Binding RMIServer with rmiregistry.");
            Context ctx = ContextHelper.getLocalRMIContext(CISAgent.getRMIPort());
            String jndiName = ContextHelper.getRMIServerName(rmiBinding.getPortType().getName(),rmiBinding.getInstanceID());
            // rebind replaces any entry already bound under the same name.
            ctx.rebind(jndiName, this);
        } catch (NamingException e) {
            throw new ContainerInitializationException("Unable to Bind RMIServerEngine to the rmiregistry",e);
        } catch (RemoteException e) {
            throw new ContainerInitializationException("Unable to export RMIServer",e);
        }
    }

    /**
     * Sets the binding.
     * @param binding
     */
    protected void setConcreteBinding(BaseBinding binding) {
        // The binding must be an RMIBinding; any other BaseBinding makes this cast throw
        // ClassCastException.
        rmiBinding = (RMIBinding) binding;
    }
    
	/**
	 * @see com.i2.cis.operation.container.BaseIntegrationContainer#getPushContext()
	 */
	public PushContext getPushContext() {
		// Builds a new push context on every call, tied to this server and the binding's port
		// type.
		return new RMIPushContext(this,rmiBinding.getPortType(),null,null);
	}	

	/**
	 * @see com.i2.cis.operation.container.BaseIntegrationContainer#getPollManager()
	 */
	protected Poller.PollManager getPollManager() {
		// A new poll manager is built on every call.
		return new RMIServerPollManager(this);
	} 

    
    /**
     * Passes the event to every receiver registered for its operation.
     * Nothing is done if no receivers are registered.
     * @param event
     */
    public void sendEvent(final OperationEvent event) {
        LOG.info("Sending output for operation ", event.getOperationName());
        Set queues;
        // The set is copied under the map's lock so the delivery loop runs without holding it, and
        // concurrent register or unregister calls do not change the set being iterated.
        synchronized (receivers) {
            queues = (Set)receivers.get(event.getOperationName());
            if (queues != null) {
                queues = new HashSet(queues);
            }
        }
        if (queues == null) {
            return;// No one is interested in this operation.
        }
        synchronized (queues) {
            // Iterate thru Receivers and put the event on each receivers event queue;
            // each queue writes the event out at once, so the event's own body is put back
            // for the next receiver and for the caller.
            Object body = ((OperationEventSerializable)event).getBodyNative();
            Iterator i = queues.iterator();
            while (i.hasNext()) {
                OperationEventQueue queue = (OperationEventQueue)i.next();
                try {
                    LOG.debug("Sending to receiver ", queue.getId()); 
                    event.setBody(body);
                    // The choice is made per queue: with two queues, where the first lacks the
                    // output class and the second has it, the first gets the Map body and the
                    // second gets the native body again because it was reset just above.
                    if (!queue.isOutputClassAvailable()) {
                          // The output class is not available on the
                          // client, so send the body as a Map.
                        event.setBody(event.getBodyAsMap());
                    }
                    
                    queue.addEvent(event);
                } catch (Exception e) {
                    LOG.debug(LogCategory.getStackTraceString(e));
                    LOG.warn("Failed to add event to a remote queue: ", e.getMessage());
                }
            }       
            try {
                // Restores the native body so the caller, RMIProcessingRequest, returns it
                // unchanged by any receiver's Map conversion.
                event.setBody(body);
            } catch (OperationException e) {
                LOG.warn("Failed to restore the event body: ", e.getMessage());
            }
        }
    }

    /**
     * Handles calls from other processes.
     *
     * @param operationName operation requested.
     * @param event message to handle.
     *
     * @return result of request, if any.
     *
     * @throws RemoteException if an error occurs while communicating with this Client.
     * @throws OperationException if an error occurs while performing the operation.
     */
    public OperationEventSerializable invoke(String operationName,final OperationEventSerializable event)
            throws RemoteException, OperationException {

        // The client host is looked up only when debug logging is on; ServerNotActiveException,
        // raised when the call did not arrive over RMI, is ignored.
        if (LOG.isDebugEnabled()) {
            try {
                LOG.debug(new StringBuffer()
                              .append("Message received from client on host ")
                              .append(RemoteServer.getClientHost()).toString());
            } catch (ServerNotActiveException ignore) { }
        }

        RMIProcessingRequest request = new RMIProcessingRequest(this,event);
        handleRequest(request);
        Exception ex = request.getException();
        if (ex != null) {
            if (ex instanceof OperationException) {
                OperationException oe = (OperationException) ex;
                // Only the message of a wrapped failure reaches the remote caller, while its cause
                // is logged on this side.
                if (oe.cause() != null) {
                    LOG.error(LogCategory.getStackTraceString(oe.cause()));
                    throw new OperationException(oe.getMessage());
                } else {
                    throw oe;
                }
            } else {
                LOG.error(LogCategory.getStackTraceString(ex));
                throw new OperationException(ex.getMessage());
            }
        } else {
            // Null when the handler was an Operation10.
            return (OperationEventSerializable)request.getResponse();
        }
    }

    public void handleRequest(final ProcessingRequest request) {
       // Holds the calling RMI thread until a pool worker has finished the request.
       addRequestToThreadPool(request);
       request.waitProcessed();         
    }   
    
    

    /**
     * Returns the binding.
     * @return the RMI binding
     */
    public RMIBinding getRMIBinding() {
        return rmiBinding;
    }

    public void close() {
        // After the base close, the registry entry is removed and the object is unexported;
        // passing true unexports even while calls are still pending or in progress.
        super.close();
        try {
            Context ctx = ContextHelper.getLocalRMIContext(CISAgent.getRMIPort());
            String jndiName = ContextHelper.getRMIServerName(rmiBinding.getPortType().getName(),rmiBinding.getInstanceID());
            ctx.unbind(jndiName);
        } catch (NamingException e) {
            LOG.warn("Unable to unding RMIServerEngine from rmiregistry", e);
        }        
        try {
            UnicastRemoteObject.unexportObject(this, true);
        } catch (NoSuchObjectException e) {
            LOG.debug("RMIServer remote object was not exported.");
        }
        try {
            // Queues are closed without taking the receivers lock and are not removed from the
            // map; a RemoteException from one set ends the loop, leaves later sets unclosed, and
            // is logged only as a warning.
            Collection sets = receivers.values();
            Iterator iterator = sets.iterator();
            while (iterator.hasNext()) {
                Set queues = (Set) iterator.next();
                closeReceiverQueues(queues);
            }
        } catch (Exception e) {
            LOG.warn("An error occured whne trying to close the event queues.");
        }
    }

    /**
     * @see com.i2.cis.operation.rmi.RMIServer#registerReceiver(String, OperationEventQueue)
     */

    public void registerReceiver(final String operationName, final OperationEventQueue eventQueue)
    throws RemoteException {
        LOG.info("Registered receiver ", eventQueue.getId(), " for operation ", operationName);
        synchronized(receivers) {
            // Sets are created on first registration; a queue registered for several operations is
            // held in each of their sets.
            Set set = (Set)receivers.get(operationName);
            if (set == null) {
                set = new HashSet();
                receivers.put(operationName,set);
            }
            set.add(eventQueue);
        }
    }

    /**
     * @see com.i2.cis.operation.rmi.RMIServer#closeSession(String)
     */
    public void closeSession(String sessionId)
    throws RemoteException {
        // Session teardown is left to the base container.
        doCloseSession(sessionId);
    }

    /**
     * @see com.i2.cis.operation.rmi.RMIServer#unregisterReceivers(String)
     */
    public void unregisterReceivers(String id)
    throws RemoteException {
        Set toRemove = new HashSet();
        // Matching queues are removed from every operation's set under the lock; emptied sets stay
        // in the map.
        synchronized(receivers) {
            Iterator i = receivers.values().iterator();
            while (i.hasNext()) {
                Set set = (Set)i.next();
                Iterator j = set.iterator();
                while (j.hasNext()) {
                    OperationEventQueue queue = (OperationEventQueue)j.next();
                    if (StringUtil.compareTo(queue.getId(),id) == 0) {
                        toRemove.add(queue);
                        j.remove();
                    }
                }
            }
        }
        // Closing happens outside the lock, so remote close calls do not hold up sendEvent or
        // registerReceiver.
        closeReceiverQueues(toRemove);
    }

    /**
     * Closes each of the given receiver queues.
     * @param toRemove
     * @throws RemoteException
     */
    private void closeReceiverQueues(Set toRemove)
    throws RemoteException {
        // Every queue gets a close attempt; only the first failure is kept and thrown once all
        // have been tried.
        RemoteException failure = null;
        Iterator i = toRemove.iterator();
        while (i.hasNext()) {
            OperationEventQueue queue = (OperationEventQueue)i.next();
            try {
                queue.close();
            } catch (Exception e) {
                LOG.error(e);
                if (failure == null) {
                    failure = new RemoteException(e.getMessage(),e);
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * test method that does nothing.  Just used to verify that the remote
     * object is active.
     *
     * @throws RemoteException if the container cannot be contacted
     */
    public boolean test() throws RemoteException {
        // Returning at all proves the remote object is reachable; the value itself is always true.
        return true;
    }

    /**
     * Shared main method for starting the RMI Server.
     *
     * @param args  Command line arguments.
     */
    public static void main(String[] args)
    throws Exception {


        CommandLineParser cmd = new CommandLineParser(args);

        // Display help if requested
        if (cmd.hasArg("?") || cmd.hasArg("h") || cmd.hasArg("help")) {
            // Help is only printed; execution continues and still requires a config argument.
            System.out.println("Arguments:\n" +
                               "config - The metadata file to use for this server.");
        }

        // The INSTALL_SM system property lets the RMI server
        // install the RMI Security Manager
        boolean installSM = false;
        String installSMString = System.getProperty(INSTALL_SM);
        if (!StringUtil.isBlank(installSMString)) {
            // Boolean parsing treats only "true", in any letter case, as true; any other non-blank
            // value leaves the security manager off.
            installSM = new Boolean(installSMString).booleanValue();
        }

        String configFile = cmd.get("config");
        if (StringUtil.isEmpty(configFile)) {
                throw new SystemConfigurationException("metadata file not specified");
        } else {
            // A security manager that is already present is left in place even when INSTALL_SM is
            // true.
            if (installSM && System.getSecurityManager() == null) {
                LOG.debug("Enabling RMISecurityManager");
                System.setSecurityManager(new RMISecurityManager());
            } else {
                LOG.debug("RMISecurityManager disabled by default.");
            }
            RMIBinding rmiBinding = new RMIBinding(configFile);
            //
            // Make sure the class loaders for RMI class loading are set.
            //
            Thread.currentThread().setContextClassLoader(rmiBinding.getPortType().getBeanClassLoader());
            
            RMIServerEngine server = null;
            try {
                // The two-argument constructor starts services, so the server is exported and
                // bound before waitForStop is reached.
                server = new RMIServerEngine(configFile,rmiBinding);
            } catch (ContainerInitializationException e) {
                LOG.error(LogCategory.getStackTraceString(e));
                // An initialization failure exits the process with status -1 instead of reaching
                // waitForStop.
                System.exit(-1);
            }           
            // Block until the server is stopped.
            server.waitForStop();
        }
    }
}
