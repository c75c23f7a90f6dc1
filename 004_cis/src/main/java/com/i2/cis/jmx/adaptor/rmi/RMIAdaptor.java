/*
 * Declares a remote RMI interface whose methods mirror the javax.management.MBeanServer
 * operations, each with RemoteException added, so a client holding a stub can create, register,
 * query and invoke MBeans from another JVM. An implementation is exported and bound under
 * JNDI_NAME, where clients look it up. getHostInfo tells the client which machine is serving.
 * Every argument and result crosses the wire, so it must be serializable or remote for the call to
 * succeed.
 */
package com.i2.cis.jmx.adaptor.rmi;

import com.i2.cis.jmx.connector.RemoteMBeanServer;

import java.rmi.Remote;
import java.rmi.RemoteException;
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

/**
 * This interface provides an RMI (and therefore JRMP) interface through the
 * MBeanServer. This allows remote clients to access the information in the
 * MBeanServer. It essentially just maps the methods on the MBeanServer to RMI
 * calls.
 * 
 * @see com.i2.cis.jmx.connector.RemoteMBeanServer
 */
public interface RMIAdaptor extends Remote
{
    /**
     * The name under which to location the RMI adaptor within the JNDI
     * registry.
     */
    public static final String JNDI_NAME = "jmx:rmi-adaptor";

    /**
     * Returns information about the host as a whole.
     *
     * @return The information data.
     * @throws RemoteException if the remote call fails.
     */
    RemoteMBeanServer.HostInfo getHostInfo() throws RemoteException;

    /**
     * Mirrors MBeanServer.createMBean: the MBean is instantiated in the server JVM, so its class
     * must be loadable there. It is registered under objectName, and only the resulting
     * ObjectInstance travels back to the client.
     */
    public ObjectInstance createMBean(String s, ObjectName objectName)
            throws ReflectionException, InstanceAlreadyExistsException,
            MBeanRegistrationException, MBeanException,
            NotCompliantMBeanException, RemoteException;

    /**
     * The second ObjectName names the class loader MBean to load the class with;
     * InstanceNotFoundException is declared for when that loader is not registered.
     */
    public ObjectInstance createMBean(String s, ObjectName objectName,
            ObjectName objectName1) throws ReflectionException,
            InstanceAlreadyExistsException, MBeanRegistrationException,
            MBeanException, NotCompliantMBeanException,
            InstanceNotFoundException, RemoteException;

    /**
     * Constructor arguments and their type-name signature are parallel arrays and must match in
     * length and order; the arguments are serialized to the server.
     */
    public ObjectInstance createMBean(String s, ObjectName objectName,
            Object[] objects, String[] strings) throws ReflectionException,
            InstanceAlreadyExistsException, MBeanRegistrationException,
            MBeanException, NotCompliantMBeanException, RemoteException;

    public ObjectInstance createMBean(String s, ObjectName objectName,
            ObjectName objectName1, Object[] objects, String[] strings)
            throws ReflectionException, InstanceAlreadyExistsException,
            MBeanRegistrationException, MBeanException,
            NotCompliantMBeanException, InstanceNotFoundException,
            RemoteException;

    /**
     * Over RMI the object is passed by value, so it must be serializable, and the server registers
     * the copy it receives rather than the client's instance.
     */
    public ObjectInstance registerMBean(Object object, ObjectName objectName)
            throws InstanceAlreadyExistsException, MBeanRegistrationException,
            NotCompliantMBeanException, RemoteException;

    public void unregisterMBean(ObjectName objectName)
            throws InstanceNotFoundException, MBeanRegistrationException,
            RemoteException;

    public Object getAttribute(ObjectName objectName, String s)
            throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, RemoteException;

    public void setAttribute(ObjectName objectName, Attribute attribute)
            throws InstanceNotFoundException, AttributeNotFoundException,
            InvalidAttributeValueException, MBeanException,
            ReflectionException, RemoteException;

    /**
     * Bulk read; attributes that cannot be read are left out of the returned list instead of
     * raising an exception.
     */
    public AttributeList getAttributes(ObjectName objectName, String[] strings)
            throws InstanceNotFoundException, ReflectionException,
            RemoteException;

    public AttributeList setAttributes(ObjectName objectName,
            AttributeList attributeList) throws InstanceNotFoundException,
            ReflectionException, RemoteException;

    /**
     * The signature array holds the parameter type names that select among overloaded operations
     * of the same name.
     */
    public Object invoke(ObjectName objectName, String s, Object[] objects,
            String[] strings) throws InstanceNotFoundException, MBeanException,
            ReflectionException, RemoteException;

    public String getDefaultDomain() throws RemoteException;

    public Integer getMBeanCount() throws RemoteException;

    public boolean isRegistered(ObjectName objectname) throws RemoteException;

    public MBeanInfo getMBeanInfo(ObjectName objectName)
            throws InstanceNotFoundException, IntrospectionException,
            ReflectionException, RemoteException;

    public ObjectInstance getObjectInstance(ObjectName objectName)
            throws InstanceNotFoundException, RemoteException;

    public boolean isInstanceOf(ObjectName objectName, String s)
            throws InstanceNotFoundException, RemoteException;

    /**
     * A null name and a null query match every registered MBean; the raw Set holds ObjectInstance
     * elements.
     */
    public Set queryMBeans(ObjectName objectName, QueryExp queryExp)
            throws RemoteException;

    /**
     * Matches like queryMBeans, but the set holds only ObjectName elements.
     */
    public Set queryNames(ObjectName objectName, QueryExp queryExp)
            throws RemoteException;
}
