/*
 * Serves the RMIAdaptor remote interface by forwarding each call to the MBeanServer it is
 * registered in, and ties its RMI lifetime to the JMX registration callbacks. When the MBean
 * server calls preRegister, the server reference is stored and start exports this object and binds
 * it under JNDI_NAME in the context obtained for rmiPort. A failed registration or a
 * deregistration calls stop, which unexports and unbinds. The delegating methods read the server
 * field, so they depend on preRegister having run. Beyond the logging around registration and
 * unregistration, they add nothing of their own.
 */
package com.i2.cis.jmx.adaptor.rmi;

import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.exceptions.MBeanServerException;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.naming.NamingException;

/**
 * This class implements an MBean that binds in the JNDI registry the
 * {@link RMIAdaptor}. Through this object outside clients can access the
 * MBeanServer API.
 */
public class RMIAdaptorImpl extends RemoteServer implements
        RMIAdaptorImplMBean, RMIAdaptor, MBeanRegistration {

    /** The handy logger */
    private static LogCategory LOG = new LogCategory(RMIAdaptorImpl.class);

    /** The MBeanServer that we kow about */
    private MBeanServer server;
    /**
     * Port handed to ContextHelper.getLocalRMIContext by both start and stop to find the context
     * holding the binding. It is not the port the object is exported on, which start leaves to the
     * RMI runtime.
     */
    int rmiPort;

    /**
     * Sole constructor.
     */
    public RMIAdaptorImpl(int rmiPort) {
        // Only stores the port; nothing is exported or bound until the MBean server calls
        // preRegister.
        this.rmiPort = rmiPort;
    }

    /*
     * @see javax.management.MBeanRegistration#preRegister(javax.management.MBeanServer,
     *      javax.management.ObjectName)
     */
    public ObjectName preRegister(MBeanServer server, ObjectName name)
            throws Exception {

        LOG.debug("PreRegistering with MBean server");
        try {
            // Stored first because every delegating method reads it; the reference stays set even
            // if start then fails.
            this.server = server;
            // Exports and binds before the name is settled; any failure propagates out of
            // preRegister, which makes the MBean server abort the registration.
            start();
            // A null requested name is replaced by the default from
            // ObjectNameHelper.getRMIAdaptorObjectName; the returned name is the one the MBean
            // server registers under.
            name = (name == null ? ObjectNameHelper.getRMIAdaptorObjectName()
                    : name);
            LOG.debug("PreRegistation complete.");
            return name;
        } catch (Exception e) {
            LOG.error("Unable to pre-register MBean", e);
            // Rethrowing after logging keeps the original exception type for the MBean server to
            // wrap.
            throw e;
        }
    }

    /*
     * @see javax.management.MBeanRegistration#postRegister(java.lang.Boolean)
     */
    public void postRegister(Boolean registrationDone) {
        // When registration did not complete, the export and binding made in preRegister are
        // undone, so no remote stub outlives the failed registration.
        if (!(registrationDone.booleanValue())) stop();
    }

    /*
     * @see javax.management.MBeanRegistration#preDeregister()
     */
    public void preDeregister() throws Exception {
        // Unexports and unbinds before the MBean server removes the MBean; an exception thrown by
        // stop propagates and stops the deregistration.
        stop();
    }

    /*
     * @see javax.management.MBeanRegistration#postDeregister()
     */
    public void postDeregister() {
        // nothing to do here
    }

    /**
     * Starts the adaptor and binds it in the JNDI registry on a background
     * daemon thread.
     */
    public void start() throws MBeanServerException {

        // A one-element array lets the anonymous thread hand a failure back, because a captured
        // local cannot be reassigned from an inner class; it stays null on success.
        final SystemConfigurationException[] failure = new SystemConfigurationException[1];
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Port 0 lets the RMI runtime choose the port for this object's remote calls,
                    // independent of rmiPort.
                    UnicastRemoteObject.exportObject(RMIAdaptorImpl.this, 0);
                    // Publishes the exported object under JNDI_NAME; bind, unlike rebind, fails
                    // when the name is already bound, and that failure lands in failure[0].
                    ContextHelper.getLocalRMIContext(rmiPort).bind(JNDI_NAME,
                            RMIAdaptorImpl.this);
                } catch (Exception e) {
                    // Any exception from export or bind is wrapped here so it can be rethrown on
                    // the calling thread.
                    failure[0] = new SystemConfigurationException(e);
                }
            }
        };

        // As a daemon, this thread never keeps the JVM alive if it has not finished.
        thread.setDaemon(true);

        try {
            LOG.debug("Binding RMIAdaptor");
            thread.start();
            // join makes start synchronous: the caller waits until export and bind are done.
            // Join's happens-before edge also makes the write to failure[0] visible here.
            thread.join();
            // A recorded failure is rethrown so the catch below turns it into an
            // MBeanServerException.
            if (failure[0] != null) throw failure[0];
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared before reporting. The worker thread
            // may still be running at this point.
            Thread.currentThread().interrupt();
            throw new MBeanServerException(new SystemConfigurationException(e));
        } catch (SystemConfigurationException e) {
            throw new MBeanServerException(e);
        }

    }

    /**
     * Stops this adaptor and unbinds from the JNDI registry.
     */
    public void stop() {
        try {
            // Force is true, so the object is unexported even while remote calls are in progress.
            // If it was never exported, NoSuchObjectException jumps past the unbind on the next
            // line.
            UnicastRemoteObject.unexportObject(this, true);
            ContextHelper.getLocalRMIContext(rmiPort).unbind(JNDI_NAME);
        } catch (NoSuchObjectException ignored) {
        } catch (NamingException x) {
            // Naming failures become unchecked because stop declares no checked exceptions; only
            // the exception's text is carried over.
            throw new RuntimeException(x.toString());
        }
    }

    /**
     * Returns information about the host as a whole. If the local host
     * cannot be resolved, placeholder information is returned.
     * 
     * @return The information data.
     */
    public RemoteMBeanServer.HostInfo getHostInfo() throws RemoteException {
        try {
            // Resolves the name and address of the machine running this adaptor, not of the remote
            // caller.
            InetAddress host = InetAddress.getLocalHost();
            String name = host.getHostName();
            String ip = host.getHostAddress();
            return new RemoteMBeanServer.HostInfo(name, ip);
        } catch (UnknownHostException ignored) {
            // Fallback values used when the local host cannot be resolved, so the caller gets a
            // HostInfo instead of a resolution error.
            return new RemoteMBeanServer.HostInfo("unknown host", "0.0.0.0");
        }
    }

    /*
     * @see javax.management.MBeanServer#createMBean(java.lang.String,
     *      javax.management.ObjectName)
     */
    public ObjectInstance createMBean(String s, ObjectName objectName)
            throws ReflectionException, InstanceAlreadyExistsException,
            MBeanRegistrationException, MBeanException,
            NotCompliantMBeanException, RemoteException {
        // Like every delegating method below, this passes its arguments unchanged to the stored
        // MBeanServer and returns or throws whatever that does.
        return server.createMBean(s, objectName);
    }

    /*
     * @see javax.management.MBeanServer#createMBean(java.lang.String,
     *      javax.management.ObjectName, javax.management.ObjectName)
     */
    public ObjectInstance createMBean(String s, ObjectName objectName,
            ObjectName objectName1) throws ReflectionException,
            InstanceAlreadyExistsException, MBeanRegistrationException,
            MBeanException, NotCompliantMBeanException,
            InstanceNotFoundException, RemoteException {
        // The second ObjectName is forwarded as the loader name, so the class is loaded through
        // that registered loader MBean.
        return server.createMBean(s, objectName, objectName1);
    }

    /*
     * @see javax.management.MBeanServer#createMBean(java.lang.String,
     *      javax.management.ObjectName, java.lang.Object[],
     *      java.lang.String[])
     */
    public ObjectInstance createMBean(String s, ObjectName objectName,
            Object[] objects, String[] strings) throws ReflectionException,
            InstanceAlreadyExistsException, MBeanRegistrationException,
            MBeanException, NotCompliantMBeanException, RemoteException {
        // Constructor arguments and their signature arrive as parallel arrays and are forwarded in
        // the same order.
        return server.createMBean(s, objectName, objects, strings);
    }

    /*
     * @see javax.management.MBeanServer#createMBean(java.lang.String,
     *      javax.management.ObjectName, javax.management.ObjectName,
     *      java.lang.Object[], java.lang.String[])
     */
    public ObjectInstance createMBean(String s, ObjectName objectName,
            ObjectName objectName1, Object[] objects, String[] strings)
            throws ReflectionException, InstanceAlreadyExistsException,
            MBeanRegistrationException, MBeanException,
            NotCompliantMBeanException, InstanceNotFoundException,
            RemoteException {
        return server.createMBean(s, objectName, objectName1, objects, strings);
    }

    /*
     * @see javax.management.MBeanServer#registerMBean(java.lang.Object,
     *      javax.management.ObjectName)
     */
    public ObjectInstance registerMBean(Object o, ObjectName on)
            throws InstanceAlreadyExistsException,
            MBeanRegistrationException, NotCompliantMBeanException,
            RemoteException {

        // The object is logged through its toString. When the call comes over RMI, this is the
        // deserialized copy, and that copy is what gets registered.
        LOG.debug("Registering " + o + " ::" + on);

        ObjectInstance oi = null;

        try {
            // Each of the three declared exceptions is logged and rethrown unchanged; runtime
            // exceptions pass through without being logged.
            oi = server.registerMBean(o, on);
        } catch (InstanceAlreadyExistsException e) {
            LOG.error("Instance with this name already registered", e);
            throw e;
        } catch (MBeanRegistrationException e) {
            // The target exception carries the failure raised inside the MBean's own registration
            // callbacks, so its stack trace is logged in addition to the wrapper's.
            LOG.error("Error encountered when registering bean :\n"
                            + LogCategory.getStackTraceString(e
                                    .getTargetException()), e);
            throw e;
        } catch (NotCompliantMBeanException e) {
            LOG.error("Error encountered when registering bean", e);
            throw e;
        }

        LOG.debug("Registration complete. Object Instance is " + oi);

        return oi;
    }

    /*
     * @see javax.management.MBeanServer#unregisterMBean(javax.management.ObjectName)
     */
    public void unregisterMBean(ObjectName objectName)
            throws InstanceNotFoundException, MBeanRegistrationException,
            RemoteException {
        LOG.debug("Unregistering " + objectName);
        // The MBean's preDeregister and postDeregister callbacks run inside this call; their
        // failures reach the caller without extra logging.
        server.unregisterMBean(objectName);
    }

    /*
     * @see javax.management.MBeanServer#getAttribute(javax.management.ObjectName,
     *      java.lang.String)
     */
    public Object getAttribute(ObjectName objectName, String s)
            throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, RemoteException {
        // The attribute value is returned to a remote caller by value, so it must be serializable
        // for the call to succeed.
        return server.getAttribute(objectName, s);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#setAttribute(javax.management.ObjectName,
     *      javax.management.Attribute)
     */
    public void setAttribute(ObjectName objectName, Attribute attribute)
            throws InstanceNotFoundException, AttributeNotFoundException,
            InvalidAttributeValueException, MBeanException,
            ReflectionException, RemoteException {
        server.setAttribute(objectName, attribute);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#getAttributes(javax.management.ObjectName,
     *      java.lang.String[])
     */
    public AttributeList getAttributes(ObjectName objectName, String[] strings)
            throws InstanceNotFoundException, ReflectionException,
            RemoteException {
        // Attributes that cannot be read are omitted from the result rather than raising an
        // exception, as the MBeanServer contract specifies.
        return server.getAttributes(objectName, strings);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#setAttributes(javax.management.ObjectName,
     *      javax.management.AttributeList)
     */
    public AttributeList setAttributes(ObjectName objectName,
            AttributeList attributeList) throws InstanceNotFoundException,
            ReflectionException, RemoteException {
        // The returned list holds only the attributes that were actually set, so it can be shorter
        // than the list passed in.
        return server.setAttributes(objectName, attributeList);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#invoke(javax.management.ObjectName,
     *      java.lang.String, java.lang.Object[], java.lang.String[])
     */
    public Object invoke(ObjectName objectName, String s, Object[] objects,
            String[] strings) throws InstanceNotFoundException, MBeanException,
            ReflectionException, RemoteException {
        // Parameters and their type-name signature are parallel arrays; the signature picks which
        // overloaded operation runs.
        return server.invoke(objectName, s, objects, strings);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#getDefaultDomain()
     */
    public String getDefaultDomain() throws RemoteException {
        return server.getDefaultDomain();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#getMBeanCount()
     */
    public Integer getMBeanCount() throws RemoteException {
        // Counts every MBean registered in the server, this adaptor included.
        return server.getMBeanCount();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#isRegistered(javax.management.ObjectName)
     */
    public boolean isRegistered(ObjectName objectname) throws RemoteException {
        // Returns false for an unregistered name instead of throwing.
        return server.isRegistered(objectname);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#getMBeanInfo(javax.management.ObjectName)
     */
    public MBeanInfo getMBeanInfo(ObjectName objectName)
            throws InstanceNotFoundException, IntrospectionException,
            ReflectionException, RemoteException {
        return server.getMBeanInfo(objectName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#getObjectInstance(javax.management.ObjectName)
     */
    public ObjectInstance getObjectInstance(ObjectName objectName)
            throws InstanceNotFoundException, RemoteException {
        return server.getObjectInstance(objectName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#isInstanceOf(javax.management.ObjectName,
     *      java.lang.String)
     */
    public boolean isInstanceOf(ObjectName objectName, String s)
            throws InstanceNotFoundException, RemoteException {
        // The class name is resolved on the server side, so the answer depends on the classes
        // visible there, not on the client's.
        return server.isInstanceOf(objectName, s);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#queryMBeans(javax.management.ObjectName,
     *      javax.management.QueryExp)
     */
    public Set queryMBeans(ObjectName objectName, QueryExp queryExp)
            throws RemoteException {
        // A null name and a null query match every registered MBean; the raw Set holds
        // ObjectInstance elements.
        return server.queryMBeans(objectName, queryExp);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.management.MBeanServer#queryNames(javax.management.ObjectName,
     *      javax.management.QueryExp)
     */
    public Set queryNames(ObjectName objectName, QueryExp queryExp)
            throws RemoteException {
        // Same matching as queryMBeans, but the set holds only ObjectName elements, a smaller
        // result to send to the client.
        return server.queryNames(objectName, queryExp);
    }

}
