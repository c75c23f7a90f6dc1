package com.i2.cis.jmx.connector;

import java.io.Serializable;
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
import javax.naming.InitialContext;

/**
 * Defines an interface of an MBean server that is running in a different
 * JVM than its clients.
 * <p>Besides the usual MBeanServer operations, this interface defines
 * some extra methods for performing tasks specific to remote MBean
 * servers.</p>
 *
 * @see com.i2.cis.jmx.adaptor.rmi.RMIAdaptor
 * @see com.i2.cis.jmx.connector.rmi.RMIConnector
 */
public interface RemoteMBeanServer {


   /**
    * Returns information about the host of the MBeanServer
    *
    * @return the host info
    *
    * @see com.i2.cis.jmx.adaptor.rmi.RMIAdaptor#getHostInfo
    */
   HostInfo getRemoteHostInfo();

   /**
    * Returns a reference to the initial context used to look up the
    * remote server.
    * 
    * @return an InitialContext object
    */
   InitialContext getInitialContext();

   /**
    * The createMBean, registerMBean and query methods mirror the standard MBeanServer operations
    * with the same checked exceptions, so callers handle local and remote servers alike; transport
    * failures surface through these same types rather than a separate remote exception.
    */
   ObjectInstance createMBean( String className, ObjectName name )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException;

   ObjectInstance createMBean( String className, ObjectName name,
                               ObjectName loaderName )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException,
                InstanceNotFoundException;

   ObjectInstance createMBean( String className, ObjectName name,
                               Object[] args, String[] signature )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException;

   ObjectInstance createMBean( String className, ObjectName name,
                               ObjectName loaderName,
                               Object[] args,
                               String[] signature )
         throws ReflectionException,
                InstanceAlreadyExistsException,
                MBeanRegistrationException,
                MBeanException,
                NotCompliantMBeanException,
                InstanceNotFoundException;

   /**
    * The object is passed by value to another JVM, so it must be serializable and the registered
    * MBean is a copy, not the caller's instance.
    */
   ObjectInstance registerMBean( Object object, ObjectName name )
         throws InstanceAlreadyExistsException,
                MBeanRegistrationException,
                NotCompliantMBeanException;

   void unregisterMBean( ObjectName name )
         throws InstanceNotFoundException, MBeanRegistrationException;

   Object getAttribute( ObjectName name, String attribute )
         throws MBeanException,
                AttributeNotFoundException,
                InstanceNotFoundException,
                ReflectionException;

   void setAttribute( ObjectName name, Attribute attribute )
         throws InstanceNotFoundException,
                AttributeNotFoundException,
                InvalidAttributeValueException,
                MBeanException,
                ReflectionException;

   AttributeList getAttributes( ObjectName name, String[] attributes )
         throws InstanceNotFoundException, ReflectionException;

   AttributeList setAttributes( ObjectName name, AttributeList attributes )
         throws InstanceNotFoundException, ReflectionException;

   Object invoke( ObjectName name, String operationName,
                  Object[] params, String[] signature )
         throws InstanceNotFoundException,
                MBeanException,
                ReflectionException;

   String getDefaultDomain();

   /**
    * Boxed Integer rather than int, so it can cross the remote call as an object.
    */
   Integer getMBeanCount();

   boolean isRegistered( ObjectName name );

   MBeanInfo getMBeanInfo( ObjectName name )
         throws InstanceNotFoundException, IntrospectionException,
                ReflectionException;

   ObjectInstance getObjectInstance( ObjectName name )
         throws InstanceNotFoundException;

   boolean isInstanceOf( ObjectName name, String className )
         throws InstanceNotFoundException;

   /**
    * Untyped Set of ObjectInstance entries; queryNames returns ObjectName entries instead.
    */
   Set queryMBeans( ObjectName name, QueryExp query );

   Set queryNames( ObjectName name, QueryExp query );

   /**
    * Objects of this type encapsulate information about a remote
    * host, such as the DNS host name and the IP address.
    */
   class HostInfo implements Serializable {

      /**
       * Fixed so serialized instances stay compatible between client and server JVMs; change it
       * only together with an incompatible field change.
       */
      static final long serialVersionUID = -7609273026576556699L;

      private String hostName;
      private String ip;

      /**
       * The second argument is stored as the IP address; neither value is checked, so either may
       * be null.
       */
      public HostInfo( String hostName, String hostAddress ) {
         this.hostName = hostName;
         this.ip = hostAddress;
      }

      /**
       * Returns the DNS host name (i.e. "localhost")
       *
       * @return the host name
       */
      public String getHostName() {
         return this.hostName;
      }

      /**
       * Returns the IP address of the remote host
       *
       * @return the host address
       */
      public String getIPAddress() {
         return this.ip;
      }

   }

}
