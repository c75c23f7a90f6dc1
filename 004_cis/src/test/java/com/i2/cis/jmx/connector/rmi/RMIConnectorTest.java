/*
 * Starts an agent and connects an RMIConnector to its RMI adaptor through the JNDI name and the
 * agent's RMI environment. It then unregisters the adaptor MBean and checks which JMX exception
 * each connector call raises for the resulting failure. Attribute reads and unregistering give
 * InstanceNotFoundException, and MBean creation gives an MBeanException whose target is the
 * RemoteException. The host info call gives a RuntimeMBeanException.
 */
package com.i2.cis.jmx.connector.rmi;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.adaptor.rmi.RMIAdaptor;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;

import java.rmi.RemoteException;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import org.junit.Test;

public class RMIConnectorTest {

    /** Once the agent's adaptor is gone, each call maps the RemoteException as the connector says. */
    @Test
    public void remoteFailuresBecomeJMXExceptions() throws Exception {
        int port = AgentTestSupport.startAgent();
        RMIConnector connector = new RMIConnector(RMIAdaptor.JNDI_NAME, ContextHelper.getRMIEnv("127.0.0.1", port));
        ObjectName adaptor = ObjectNameHelper.getRMIAdaptorObjectName();
        // Proves the connector reaches the adaptor first, so the failures below come from its
        // removal and not from a bad connection.
        assertTrue(connector.isRegistered(adaptor));

        // Removed directly on the agent's own MBean server, not through the connector under test.
        CISAgent.getInstance().getMBeanServer().unregisterMBean(adaptor);
        try {
            connector.getAttribute(adaptor, "Any");
            fail();
        } catch (InstanceNotFoundException expected) {
        }
        try {
            connector.createMBean("com.i2.cis.jmx.mbeans.Capability", ObjectNameHelper.getCapabilityMBeanObjectName());
            fail();
        } catch (MBeanException expected) {
            // Creation wraps the remote failure, so the original RemoteException stays reachable
            // as the target exception.
            assertTrue(expected.getTargetException() instanceof RemoteException);
        }
        try {
            connector.unregisterMBean(adaptor);
            fail();
        } catch (InstanceNotFoundException expected) {
        }
        try {
            connector.getRemoteHostInfo();
            fail();
        } catch (RuntimeMBeanException expected) {
        }
    }
}
