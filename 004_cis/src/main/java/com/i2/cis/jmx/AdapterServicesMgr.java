/*
 * Registers one adapter binding with the local agent's MBean server. The constructor connects to
 * that server on localhost at the agent's RMI port and builds a proxy for the authentication
 * MBean. registerBinding refuses to start if the adapter is already bound in the RMI naming
 * context. Otherwise it binds an AdapterServiceImpl and then registers a Binding MBean, and if the
 * MBean step fails it unbinds the service again. unregisterBinding undoes both steps and only logs
 * any failures, while the web-service start and stop calls go through the adapter service created
 * during registration.
 */
package com.i2.cis.jmx;

import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.exceptions.RegistrationException;
import com.i2.cis.jmx.mbeans.Binding;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.jmx.util.StandardMBeanProxy;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.util.LogCategory;
import com.i2.cis.webservices.WebServiceException;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;

public class AdapterServicesMgr
{
  /**
   * The class is looked up by name once and cached in the static field declared below. That field
   * has no initializer, so the cached value is not overwritten later.
   */
  private static LogCategory LOG = new LogCategory( AdapterServicesMgr.adapterServicesMgrClass == null ? (AdapterServicesMgr.adapterServicesMgrClass = classForName("com.i2.cis.jmx.AdapterServicesMgr")) : AdapterServicesMgr.adapterServicesMgrClass );
  private static String LOCALHOST = "localhost";
  private RemoteMBeanServer remoteServer;
  private BaseBinding binding;
  private AdapterServiceImpl adapterService;
  private AuthenticationService authService;

  public AdapterServicesMgr( BaseBinding binding ) throws RegistrationException
  {
    this.binding = binding;
    try
    {
    // A RegistrationException from creating the connection is rethrown unchanged, so no manager is
    // built without a server connection.
    remoteServer =
      RemoteMBeanServerFactory.createRemoteMBeanServer( LOCALHOST, CISAgent.getRMIPort() );

    try
           {
           // If the object name is malformed, authService stays null, and getAuthenticationService
           // then returns null instead of failing construction.
           authService =
        (AuthenticationService) StandardMBeanProxy.create( authenticationMBeanClass == null ? (authenticationMBeanClass = classForName("com.i2.cis.jmx.mbeans.AuthenticationMBean")) : authenticationMBeanClass,
                                                   remoteServer,
                                                   ObjectNameHelper.getAuthenticationMBeanObjectName() );
           }
         catch( MalformedObjectNameException Ex )
        {
           // log a warning and continue without an authentication service
           LOG.warn( "Error initializing authentication service: ", Ex, Ex.getMessage() );
        }
    }
    catch (RegistrationException ex)
    {
      throw ex;
    }
  }

  public AuthenticationService getAuthenticationService()
  {
    return authService;
  }

  /* ******************************************************************
      registerBinding

      Registers the adapter service and the binding MBean. Fails if the
      adapter is already running; a failed MBean registration is logged
      and passed up the stack to the caller.
  ****************************************************************** */
  public void     registerBinding() throws RegistrationException
  {
    // The JNDI lookup in isAdapterRunning decides this, so a second registration with the same
    // port type and instance ID is rejected.
    if( isAdapterRunning() )
      throw new RegistrationException( "Adapter with portType " + binding.getPortType().getName() +
                                       " is already running" );
    // Make sure that any earlier forgotten registration is removed before we add it
    // again
    try
    {
      // A failure here is only logged, so an MBean that cannot be removed does not block
      // registration; registerBindingMBean may then fail on the name clash.
      unregisterBindingMBean();
    }
    catch( RegistrationException Ex )
    {
      LOG.warn( Ex.getMessage() );
    }

    // Any failure here propagates before the MBean step, so nothing else is left registered.
    registerRemoteAdapterService();

//
// management interface
//
    try
    {
      registerBindingMBean();
    }
    catch( Exception cause )
    {
      LOG.error( "Unable to register binding", cause );
      try
      {
        // This rolls back the adapter service bound above, so a failed MBean registration does not
        // leave a half-registered adapter.
        unregisterRemoteAdapterService();
      }
      catch( RegistrationException Ex )
      {
        LOG.warn( Ex.getMessage() );
      }
      throw new RegistrationException( "Unable to register binding ", cause );
    }
  }
   
  public void startWebServiceServices() throws WebServiceException
  {
    // adapterService is only assigned in registerRemoteAdapterService, so registerBinding must
    // have run first.
    adapterService.startWebService();
  }
   
  public void stopWebServiceServices() throws WebServiceException
  {
    if ( adapterService != null)
    {
      adapterService.stopWebService();
    }
  }

  public void unregisterBinding()
  {
    try
    {
      // This stays false when the binding lacks the method, so the MBean is then removed as for
      // ordinary bindings.
      boolean guaranteedDelivery = false;
      try
      {
        guaranteedDelivery = binding.supportsGuaranteedDelivery();
      }
      catch( NoSuchMethodException Ex )
      {
        LOG.warn( Ex );
      }
      // For guaranteed-delivery bindings the MBean stays registered and only the adapter service
      // is unbound.
      if( !guaranteedDelivery )
      {                                                        
//
// management interface
//
        unregisterBindingMBean();
      }
      unregisterRemoteAdapterService();
    }
    catch( RegistrationException cause )
    {
      // Failures are logged at debug level and swallowed, so callers never see an exception from
      // unregistration.
      LOG.debug( "Unable to unregister adapter services from registry.\nPlease make sure that the CIS Agent is running", cause.getMessage() );
      return;
    }
    LOG.debug( "Unregistration successful." );
  }

  /* *********************************************************************
      registerRemoteAdapterService

      Registers the given adapter service with the CIS Registry. This
      is the entry point to the adapter itself.
   ********************************************************************* */
  private void registerRemoteAdapterService() throws RegistrationException
  {
    try
    {
      // The field is assigned before binding, so if bindAdapterService throws,
      // unregisterRemoteAdapterService can still call unbind on it.
      adapterService = new AdapterServiceImpl( binding, remoteServer );
      adapterService.bindAdapterService();
      LOG.debug( "Adapter service registered with registry." );
    }
    catch( Exception Ex )
    {
      throw new RegistrationException( Ex );
    }
  }

  private void registerBindingMBean() throws RegistrationException
  {
    LOG.debug( "Registering binding with machine " + LOCALHOST + ", agentPort " + CISAgent.getRMIPort() );
     ObjectName mbeanName = null;

    try
    {
      // The name is built from port type and instance ID, the same way as in
      // unregisterBindingMBean, so the two methods address the same MBean.
      mbeanName = ObjectNameHelper.getBindingMBeanObjectName(
        binding.getPortType().getName(), binding.getInstanceID() );
      Binding bnd = new Binding( binding.getConcreteBindingType(),
                                   binding, ContextHelper.getLocalMachineName() );
      remoteServer.registerMBean( bnd, mbeanName );
    }
    catch( Exception cause )
    {
      LOG.debug( LogCategory.getStackTraceString(cause) );
      throw new RegistrationException( cause );
    }
  }
   

  /**
   * This returns true only when the lookup succeeds and the isConnected call does not throw. Any
   * exception, such as an unbound name or a failed remote call, counts as not running.
   */
  private boolean isAdapterRunning()
  {
//
// check the JNDI directory for whether we've already got an adapter registered
// if we do, then we're running, and if not then we aren't because the adapter
// will unbind on dying or disconnecting.
//
    try
    {
      InitialContext ctx = ContextHelper.getLocalRMIContext( CISAgent.getRMIPort() );
      String portType = binding.getPortType().getName();
      AdapterService adapterService =
        (AdapterService)ctx.lookup( ContextHelper.getAdapterServiceName(portType,binding.getInstanceID()) );
      adapterService.isConnected();
    }
    catch( Exception Ex )
    {
      return false;
    }
    return true;
  }

  /* *********************************************************************
      unregisterBindingMBean:
      Removes an adapter management bean from the MBeanServer
   ********************************************************************* */
  private void unregisterBindingMBean() throws RegistrationException
  {
    try
    {
      String portType = binding.getPortType().getName();
      ObjectName mbeanName   = ObjectNameHelper.getBindingMBeanObjectName( portType, binding.getInstanceID() );
      // The isRegistered check makes this a no-op when no MBean is present, so it can run before
      // every registration.
      if( remoteServer.isRegistered( mbeanName ) )
      {
        remoteServer.unregisterMBean( mbeanName );
      }
    }
    catch( Exception cause )
    {
      throw new  RegistrationException( "Unable to unregister binding MBean ", cause );
    }
  }

  /* *********************************************************************
      unregisterRemoteAdapterService

      Unbinds the adapter service, if one was registered.
   ********************************************************************* */
  private void unregisterRemoteAdapterService() throws RegistrationException
  {
    // When no service was ever created there is nothing to unbind, and the method returns quietly.
    if( adapterService != null )
    {
      try
      {
        adapterService.unbindAdapterService();
      }
      catch ( Exception cause )
      {
        throw new RegistrationException( "Unable to unregister adapter service", cause );
      }
    }
  }

	/**
	 * Lazily filled caches of Class objects, used by the LOG initializer and the authentication
	 * proxy creation.
	 */
	static Class adapterServicesMgrClass;
	static Class authenticationMBeanClass;

	/** Translates a string name of a class into a Class object. */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			// The checked exception becomes an Error, so a missing class fails static
			// initialization or construction instead of being handled.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}  // end of AdapterServicesMgr class
