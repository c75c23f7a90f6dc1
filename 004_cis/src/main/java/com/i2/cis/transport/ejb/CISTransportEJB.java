/*
 * Reaches CIS operations hosted in EJBs by looking up a home through the binding's JNDI names on
 * every call, so no bean reference is kept between calls. invoke goes to a newly created stateless
 * operation bean. Receiver registration, unregistration and test go to a server bean that is found
 * by primary key. connect only calls the inherited reset. Every failure inside a call is logged
 * and rethrown as OperationException.
 */
package com.i2.cis.transport.ejb;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.operation.ejb.EJBOperation;
import com.i2.cis.operation.ejb.EJBOperationHome;
import com.i2.cis.operation.ejb.EJBServer;
import com.i2.cis.operation.ejb.EJBServerHome;
import com.i2.cis.operation.ejb.binding.EJBBinding;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.util.OperationEventQueue;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.transport.CISTransportBasic;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import javax.resource.ResourceException;
import javax.resource.spi.security.PasswordCredential;
import javax.rmi.PortableRemoteObject;

public class CISTransportEJB
    extends CISTransportBasic
{
    /**
     * Logger for this class; on first use the ternary caches the Class in ownClass.
     */
    static LogCategory LOG =
        new LogCategory(CISTransportEJB.ownClass == null
                            ? (CISTransportEJB.ownClass = loadClass(
                                   "com.i2.cis.transport.ejb.CISTransportEJB"))
                            : CISTransportEJB.ownClass);

    public CISTransportEJB(EJBBinding binding)
    {
        super(binding);
    }

	public void connect(CISManagedConnection connectionContext, PasswordCredential passCred)
		throws ResourceException
	{
		// No connection is opened here, because the beans are looked up again on each call.
		reset();
	}

    public OperationEventSerializable invoke(String operationName, OperationEventSerializable input)
        throws OperationException
    {
        try
        {
            EJBOperation server = getEJBOperation();
            // Replaces the body with its own XML form before the call; this changes the caller's
            // input event in place.
            input.setBody(input.getBodyAsXML());            
            return server.invoke(operationName, input);
        }
        catch (Exception e)
        {
            LOG.error(e);
            throw new OperationException(e);
        }
    }
    
    public void registerReceiver(String operationName, OperationEventQueue queue)
        throws OperationException
    {
        // The lookup sits outside the try because getEJBServer already logs its failures and wraps
        // them as OperationException.
        EJBServer server = getEJBServer();
        try
        {
            server.registerReceiver(operationName, queue);
        }
        catch (Exception e)
        {
            LOG.error(e);
            throw new OperationException(e);
        }
    }
    
    public void unregisterReceivers(String gatewayID)
        throws OperationException
    {
        EJBServer server = getEJBServer();
        try
        {
            server.unregisterReceivers(gatewayID);
        }
        catch (Exception e)
        {
            LOG.error(e);
            throw new OperationException(e);
        }
    }
    
    public boolean matchesBinding(BaseBinding binding)
    {
        // Relies on the binding's equals, whereas the B2B and local transports compare only
        // selected names.
        return this.binding.equals(binding);
    }

    private EJBOperation getEJBOperation()
        throws OperationException
    {
        try
        {
            EJBBinding ejbBinding = (EJBBinding)binding;
            // Looks up the home under the stateless JNDI name, caching the home Class in
            // operationHomeClass, and creates a new bean on every call.
            EJBOperationHome home = (EJBOperationHome)ejbBinding.lookup(operationHomeClass == null ? (operationHomeClass = loadClass("com.i2.cis.operation.ejb.EJBOperationHome")) : operationHomeClass, ejbBinding.getStatelessJNDIName());
            return home.create();
        }
        catch (Exception e)
        {
            LOG.error(e);
            throw new OperationException(e);
        }
    }
    
    private EJBServer getEJBServer()
        throws OperationException
    {
        try
        {
            EJBBinding ejbBinding = (EJBBinding)binding;
            EJBServerHome home = (EJBServerHome)ejbBinding.lookup(serverHomeClass == null ? (serverHomeClass = loadClass("com.i2.cis.operation.ejb.EJBServerHome")) : serverHomeClass, ejbBinding.getServerJNDIName());
            // The server JNDI name serves both as the lookup name and as the primary key; narrow
            // converts the remote result to EJBServer.
            return (EJBServer)PortableRemoteObject.narrow(home.findByPrimaryKey(ejbBinding.getServerJNDIName()), serverClass == null ? (serverClass = loadClass("com.i2.cis.operation.ejb.EJBServer")) : serverClass);
        }
        catch (Exception e)
        {
            LOG.error(e);
            throw new OperationException(e);
        }
    }
    
    public boolean test()
    {
        try
        {
            EJBServer server = getEJBServer();
            // Healthy only when the server bean is found and reports that it is running; lookup
            // errors arrive here wrapped as OperationException and give false.
            return ((server != null) ? server.isRunning() : false);
        }
        catch (Throwable ex)
        {
            LOG.debug("EJBTransport test failed", StringUtil.getStackTraceString(ex));
            return false;
        }
    }

    // Resolves a class by name, used to lazily cache Class objects.
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class ownClass;
    /**
     * Class caches filled lazily, the first time getEJBOperation or getEJBServer runs.
     */
    static Class operationHomeClass;
    static Class serverHomeClass;
    static Class serverClass;
}
