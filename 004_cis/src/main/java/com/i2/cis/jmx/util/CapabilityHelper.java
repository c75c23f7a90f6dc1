package com.i2.cis.jmx.util;

import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.mbeans.CapabilityMBean;
import com.i2.cis.util.LogCategory;

import java.util.Iterator;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * Looks up named capability values through the single capability MBean on a remote JMX server.
 */
public class CapabilityHelper {

  private static final LogCategory LOG = new LogCategory(CapabilityHelper.class);

  /**
   * Checks if a capability exists in the system
   *
   * @param remoteServer JMX server to use to access capability information
   * @param capabilityName The name of the capability e.g. userName
   * @return true if the specified capability exists on the system, otherwise false
   */
  public static boolean hasCapability(final RemoteMBeanServer remoteServer, String capabilityName) {
    return getCapability(remoteServer, capabilityName) != null;
  }

  /**
   * Obtains a capability (if it exists on the system)
   *
   * @param remoteServer JMX server to use to access capability information
   * @param capabilityName The name of the capability e.g. userName
   * @return The value of the capability
   */
  public static String getCapability(final RemoteMBeanServer remoteServer, String capabilityName) {
    String result = null;

    try {
      final ObjectName capabilityMBeanObjName = ObjectNameHelper.getCapabilityMBeanObjectName();
      final Set beanSet = remoteServer.queryMBeans(capabilityMBeanObjName, null);
      final Iterator iter = beanSet.iterator();

      // Only whether any MBean matches is checked; the proxy is built on the query name, not on
      // the returned instance, so an empty query result yields null.
      if (iter.hasNext()) {
        final ObjectInstance objectInstance = (ObjectInstance) iter.next();
        final CapabilityMBean capability = (CapabilityMBean) StandardMBeanProxy.create(CapabilityMBean.class, remoteServer, capabilityMBeanObjName);

        result = capability.getProperty(capabilityName);
      }
    } catch (MalformedObjectNameException e) {
      // A bad object name is logged and treated as "no capability", so callers see null rather
      // than an exception.
      LOG.error("Could not get capability: ", e);
    }

    return result;
  }
}
