package com.i2.cis.jmx.mbeans;

import com.i2.cis.jmx.exceptions.MBeanServerException;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.registry.OperationInfo;
import com.i2.cis.registry.PortInfo;
import com.i2.cis.registry.RegistryHelper;
import com.i2.cis.util.LogCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Provides an interface to operation metdata.
 */
public class CISBindingMetadata implements CISBindingMetadataMBean, MBeanRegistration
{
	/** Local instance of the log category */
	private static LogCategory LOG = 
							new LogCategory ( CISBindingMetadata.class );

	/**
	 * Set only in preRegister, so every lookup method fails until this MBean has been registered
	 * with a server.
	 */
	private MBeanServer server;
	
	/**
	 * Constructor
	 *
	 */
	public CISBindingMetadata() 
	{
	}

	/**
	 * Attempts to bind to a particular instance of a remote port type
	 * 
	 * @param portType Type of port to bind to
	 * @param instanceID ID of port instance to bind to
	 * 
	 * @return successful binding handle
	 * 
	 * @throws MBeanServerException registry exception
	 */
	public BaseBinding getBinding ( String portType, String instanceID ) throws MBeanServerException
	{
		BaseBinding result = null;
		try {
			
			// The query name is built from one port type and instance, so at most the first match
			// is used; an empty set makes next() throw, which is wrapped below, so the null branch
			// is never reached that way.
			Set beanSet = server.queryMBeans ( ObjectNameHelper.getBindingMBeanObjectName ( portType ,instanceID ) ,null );
			
			ObjectInstance objectInstance = 
										(ObjectInstance) beanSet.iterator().next();
		
			if ( objectInstance == null )
			{
				result = null;
			}
			else
			{
				result = getBaseBinding(objectInstance);
			}
						
		}
		catch ( Exception e )
		{
			// Every failure, including no matching MBean and a failed remote invoke, comes out as
			// MBeanServerException with the cause attached.
			throw new MBeanServerException ( e );
		}
		
		
		return result;
	}

	/** 
	 * Gets the registry type of the server
	 *
	 * @return CommunicationAgent type
	 */
	public String getRegistryType() {
		return "CISAgent";
	}	
		
	/**
	 * Returns a list of PortInfo elements for all supported 
	 * <code>PortTypes</code>
	 *     
	 * @return list of <code>PortInfo</code> objects
	 */
	public List getPorts() throws MBeanServerException
	{
		List ports = new ArrayList ();
		
		try {
			
			// Matches every binding MBean; an empty set yields an empty list, not an error.
			Set beanSet = server.queryMBeans ( ObjectNameHelper.getAllBindingMBeanQueryObjectName() ,null );
			PortInfo portInfo ;
			
			for ( Iterator it = beanSet.iterator(); it.hasNext(); )
			{
				ObjectInstance objectInstance = 
										(ObjectInstance) it.next();
				
				BaseBinding bnd = getBaseBinding(objectInstance);
			
				
				// Any single binding that fails to answer getBinding aborts the whole listing, and
				// no partial list is returned.
				portInfo = new PortInfo(bnd.getPortType().getName(), bnd.getInstanceID(), bnd.getBindingType());
				ports.add ( portInfo );
			}
				
						
		}
		catch ( Exception e )
		{
			throw new MBeanServerException ( e );
		}

		
		
		return ports;
	}
	
	/**
	 * Gets the base binding object from the Object Instance
	 * @param objectInstance the binding MBean instance
	 * @return the binding exposed by the MBean
	 */
	private BaseBinding getBaseBinding(ObjectInstance objectInstance) throws InstanceNotFoundException, MBeanException, ReflectionException, AttributeNotFoundException
	{
		ObjectName objectName = objectInstance.getObjectName();
		// Reads the binding MBean's Binding attribute through the server, so this works for any
		// MBean that exposes that attribute, whatever its class.
		return (BaseBinding)server.getAttribute(objectName, "Binding");
	}
	
	/**
	 * Returns a list of <code>OperationInfo</code> objects for the <code>Operations</code>
	 * supported by the <code>PortInstance</code> corresponding to
	 * 
	 * @param portName <code>PortType</code> name to be searched for
	 * @param instanceID <code>PortInstance</code> id to match on
	 * @return list of supported <code>OperationInfo</code> object
	 * 
	 * @throws MBeanServerException registry failure
	 */
	public List getSupportedOperations ( String portName , String instanceID ) throws MBeanServerException
	{
		List result = new ArrayList ();
		
		try {
			
			// If several MBeans match, each one overwrites result, so only the last binding's
			// operations are returned; no match returns an empty list.
			Set beanSet = server.queryMBeans ( ObjectNameHelper.getBindingMBeanObjectName ( portName ,instanceID ) ,null );
			
			for ( Iterator it = beanSet.iterator(); it.hasNext(); )
			{
				ObjectInstance objectInstance = 
										(ObjectInstance) it.next();
				
				BaseBinding bnd = getBaseBinding(objectInstance);
			
				result= RegistryHelper.getSupportedOperations( bnd );
				
			}
			
		}
		catch ( Exception e )
		{
			throw new MBeanServerException ( e );
		}
		
		
		
		return ( result );		
	}
	
	/**
	 * Returns the <code>OperationInfo</code>
	 * metadata information data for an operation
	 * @param portName port name
	 * @param instanceID port instance id
	 * @param operationName operation to lookup
	 * @return <code>OperationInfo</code> for the operation
	 */
	public OperationInfo getOperation ( String portName, String instanceID, String operationName ) throws MBeanServerException
	{
		// Any registry failure surfaces here as MBeanServerException before the operation lookup
		// runs.
		List operations = getSupportedOperations ( portName, instanceID );
		return RegistryHelper.getOperation ( operations, operationName );
	}

	/* (non-Javadoc)
	 * @see com.i2.cis.jmx.mbeans.CISBindingMetadataMBean#isValid()
	 */
	public boolean isValid() {
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#preRegister(javax.management.MBeanServer, javax.management.ObjectName)
	 */
	public ObjectName preRegister(MBeanServer server, ObjectName objectName) throws MBeanServerException 
	{
		try {
			// Captured before the name is chosen, so the server reference is set even when the
			// default name is used.
			this.server = server;
			// A caller-supplied name wins; otherwise the fixed metadata name is used.
			return ( objectName == null ) 
				? ObjectNameHelper.getCISBindingMetadataObjectName()
				: objectName;
		} catch ( Exception e ) {
			LOG.error ("Unable to pre-register CISBindingMetadata MBean", e);
			throw new MBeanServerException(e);
		}
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#postRegister(java.lang.Boolean)
	 */
	public void postRegister(Boolean registrationDone) {
		
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#preDeregister()
	 */
	public void preDeregister() throws Exception {

	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#postDeregister()
	 */
	public void postDeregister() {

	}
}
