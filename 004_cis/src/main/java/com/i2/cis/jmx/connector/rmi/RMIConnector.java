/*
 * Implements the remote MBean server interface by looking up an RMI adaptor stub through JNDI and
 * forwarding every call to it unchanged. The constructors run connect, which sets both the naming
 * context and the stub; every other method reads the stub, so a connector exists only after a
 * successful lookup. Only RemoteException is caught. Its stack trace is logged and then rethrown
 * as a JMX exception the method may throw: MBeanException for createMBean,
 * MBeanRegistrationException for registerMBean, InstanceNotFoundException for most lookups and
 * attribute or invoke calls, and the unchecked RuntimeMBeanException where no checked exception is
 * declared. Any other exception from the adaptor passes through untouched.
 */
package com.i2.cis.jmx.connector.rmi;

import com.i2.cis.jmx.adaptor.rmi.RMIAdaptor;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.util.LogCategory;

import java.rmi.RemoteException;
import java.util.Hashtable;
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
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * An RMI connector, delegating invocations to the MBeanServer via an
 * adaptor that was bound to a JNDI name.
 *
 * @see com.i2.cis.jmx.adaptor.rmi.RMIAdaptor
 */

public class RMIConnector
      implements RemoteMBeanServer {


   /**
    * Shared by all connectors. It receives the full stack trace of each RemoteException before
    * that failure is rethrown in another form.
    */
   private static final LogCategory LOG =
         new LogCategory( RMIConnector.class );

   /**
    * Stub returned by the JNDI lookup. Each connect call replaces it, so all later calls go to the
    * adaptor found last.
    */
   private RMIAdaptor remoteServer;
   /**
    * Kept so callers can reuse the same naming context through getInitialContext.
    */
   private InitialContext ctx;

   public RMIConnector( String jndiName ) throws NamingException {
      // A null environment makes connect build the context from the default JNDI environment.
      this( jndiName, null );
   }

   public RMIConnector( String jndiName, Hashtable env )
         throws NamingException {
      // A failed lookup propagates NamingException out of the constructor, so no half-built
      // connector is returned.
      this.connect( jndiName, env );
   }

   /**
    * Public, so it may be called again to point this connector at another adaptor or naming
    * environment. A null name or null env each falls back to a default.
    */
   public void connect( String jndiName, Hashtable env )
         throws NamingException {

      // fall back to the default JNDI name of the adaptor
      if ( jndiName == null ) {
         // Used only when the caller passes null. A given name, even an empty one, is looked up as
         // is.
         jndiName = "jmx:rmi-adaptor";
      }

      if ( env == null ) {
         this.ctx = new InitialContext();
      } else {
         this.ctx = new InitialContext( env );
      }

      // The context is replaced before this lookup. If the lookup throws on a reconnect, ctx
      // already holds the new context while remoteServer still holds the previous stub. A bound
      // object that is not an RMIAdaptor fails the cast with ClassCastException.
      this.remoteServer = (RMIAdaptor) this.ctx.lookup( jndiName );

   }

   public InitialContext getInitialContext() {
      return this.ctx;
   }

   public HostInfo getRemoteHostInfo() {
      try {
         return this.remoteServer.getHostInfo();
      } catch (RemoteException x) {
         // The trace is turned into text once and reused for both the log entry and the rethrown
         // exception.
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // The interface declares no checked exception here, so the failure is wrapped in the
         // unchecked RuntimeMBeanException. The original RemoteException is not kept as a cause;
         // only its trace text survives, as both the message and the inner RuntimeException's
         // message.
         throw new RuntimeMBeanException
               ( new RuntimeException( trace ), trace );
      }
   }

   public ObjectInstance createMBean( String className, ObjectName name )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException {
      try {
         return this.remoteServer.createMBean( className, name );
      } catch ( RemoteException x ) {
         LOG.error( LogCategory.getStackTraceString( x ) );
         // Unlike the InstanceNotFoundException paths below, MBeanException wraps the
         // RemoteException itself, so callers can reach the original through getTargetException.
         throw new MBeanException( x );
      }

   }

   public ObjectInstance createMBean( String className, ObjectName name,
                                      ObjectName loaderName )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException,
                InstanceNotFoundException {

      try {
         return this.remoteServer.createMBean( className, name, loaderName );
      } catch ( RemoteException x ) {
         LOG.error( LogCategory.getStackTraceString( x ) );
         // Same wrapping as the two-argument createMBean, with the loader name passed through to
         // the adaptor.
         throw new MBeanException( x );
      }

   }

   public ObjectInstance createMBean( String className, ObjectName name,
                                      Object[] args, String[] signature )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException {
      try {
         return this.remoteServer.createMBean( className, name, args, signature );
      } catch ( RemoteException x ) {
         LOG.error( LogCategory.getStackTraceString( x ) );
         throw new MBeanException( x );
      }
   }

   public ObjectInstance createMBean( String className, ObjectName name,
                                      ObjectName loaderName,
                                      Object[] args,
                                      String[] signature )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException,
                InstanceNotFoundException {
      try {
         return this.remoteServer.createMBean( className, name, loaderName,
                                               args, signature );
      } catch ( RemoteException x ) {
         LOG.error( LogCategory.getStackTraceString( x ) );
         throw new MBeanException( x );
      }
   }

   public ObjectInstance registerMBean( Object object, ObjectName name )
         throws InstanceAlreadyExistsException,
                MBeanRegistrationException,
                NotCompliantMBeanException {
      try {
         return this.remoteServer.registerMBean( object, name );
      } catch ( RemoteException x ) {
         LOG.error( LogCategory.getStackTraceString( x ) );
         // Registration failures keep the RemoteException as the wrapped target instead of
         // flattening it to text.
         throw new MBeanRegistrationException( x );
      }
   }

   public void unregisterMBean( ObjectName name )
         throws InstanceNotFoundException, MBeanRegistrationException {
      try {
         this.remoteServer.unregisterMBean( name );
      } catch ( RemoteException x ) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // InstanceNotFoundException takes only a message, so a transport failure reaches the
         // caller as trace text. By exception type, the caller cannot tell it apart from an MBean
         // that is really missing.
         throw new InstanceNotFoundException( trace );
      }

   }

   public Object getAttribute( ObjectName name, String attribute )
         throws MBeanException,
                AttributeNotFoundException,
                InstanceNotFoundException,
                ReflectionException {
      try {
         return this.remoteServer.getAttribute( name, attribute );
      } catch ( RemoteException x ) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // Same conversion as unregisterMBean. Every declared checked exception from the adaptor
         // still passes through unchanged.
         throw new InstanceNotFoundException( trace );
      }
   }

   public void setAttribute( ObjectName name, Attribute attribute )
         throws InstanceNotFoundException,
                AttributeNotFoundException,
                InvalidAttributeValueException,
                MBeanException,
                ReflectionException {
      try {
         this.remoteServer.setAttribute( name, attribute );
      } catch ( RemoteException x ) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // A communication failure while writing an attribute is reported as a missing instance,
         // not as an invalid value.
         throw new InstanceNotFoundException( trace );
      }
   }

   public AttributeList getAttributes( ObjectName name, String[] attrs )
         throws InstanceNotFoundException, ReflectionException {
      try {
         return this.remoteServer.getAttributes( name, attrs );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // Partial results are never returned when the remote call fails. The whole call ends in
         // InstanceNotFoundException.
         throw new InstanceNotFoundException( trace );
      }
   }

   public AttributeList setAttributes( ObjectName name, AttributeList attrs )
         throws InstanceNotFoundException, ReflectionException {
      try {
         return this.remoteServer.setAttributes( name, attrs );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         throw new InstanceNotFoundException( trace );
      }
   }

   public Object invoke( ObjectName name, String operationName,
                         Object[] params, String[] signature )
         throws InstanceNotFoundException,
                MBeanException,
                ReflectionException {
      try {
         return this.remoteServer.invoke( name, operationName,
                                          params, signature );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // Exceptions raised by the target operation itself, such as MBeanException, are not
         // caught here and reach the caller as the adaptor threw them.
         throw new InstanceNotFoundException( trace );
      }
   }

   public String getDefaultDomain() {
      try {
         return this.remoteServer.getDefaultDomain();
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // This constructor form gives RuntimeMBeanException no message of its own. The trace is
         // carried only by the wrapped RuntimeException, unlike getMBeanCount, which passes it as
         // both.
         throw new RuntimeMBeanException( new RuntimeException( trace ) );
      }
   }

   public Integer getMBeanCount() {
      try {
         return this.remoteServer.getMBeanCount();
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // The count is returned exactly as the adaptor reports it, with no caching, so each call
         // makes a fresh remote round trip.
         throw new RuntimeMBeanException
               ( new RuntimeException( trace ), trace );
      }
   }

   public boolean isRegistered( ObjectName objectname ) {
      try {
         return this.remoteServer.isRegistered( objectname );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // A connection failure raises an unchecked exception instead of returning false, so false
         // means only that the remote server reported the name as unregistered.
         throw new RuntimeMBeanException
               ( new RuntimeException( trace ), trace );
      }
   }

   public MBeanInfo getMBeanInfo( ObjectName name )
         throws InstanceNotFoundException, IntrospectionException,
                ReflectionException {
      try {
         return this.remoteServer.getMBeanInfo( name );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // IntrospectionException and ReflectionException from the adaptor pass through. Only
         // RemoteException is mapped to InstanceNotFoundException.
         throw new InstanceNotFoundException( trace );
      }
   }

   public ObjectInstance getObjectInstance( ObjectName name )
         throws InstanceNotFoundException {
      try {
         return this.remoteServer.getObjectInstance( name );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         throw new InstanceNotFoundException( trace );
      }
   }

   public boolean isInstanceOf( ObjectName name, String className )
         throws InstanceNotFoundException {
      try {
         return this.remoteServer.isInstanceOf( name, className );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // Returns the adaptor's boolean directly. A transport failure is reported as a missing
         // instance, never as false.
         throw new InstanceNotFoundException( trace );
      }
   }

   public Set queryMBeans( ObjectName name, QueryExp query ) {
      try {
         return this.remoteServer.queryMBeans( name, query );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // The set comes back from the adaptor as it is, with no filtering or copying here. On
         // failure it is unchecked because the interface declares no exceptions for queries.
         throw new RuntimeMBeanException
               ( new RuntimeException( trace ), trace );
      }
   }

   public Set queryNames( ObjectName name, QueryExp query ) {
      try {
         return this.remoteServer.queryNames( name, query );
      } catch (RemoteException x) {
         String trace = LogCategory.getStackTraceString( x );
         LOG.error( trace );
         // Matches getDefaultDomain: the trace lives only in the inner RuntimeException, not in
         // the outer exception's own message.
         throw new RuntimeMBeanException( new RuntimeException( trace ) );
      }
   }
}
