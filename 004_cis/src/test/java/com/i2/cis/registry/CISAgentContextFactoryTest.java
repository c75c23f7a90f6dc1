/*
 * Tests agent contexts from CISAgentContextFactory against the agent started in this JVM. It
 * covers a context for one host:port, a failover context over a list of addresses, and the
 * instance chooser that the agent's registry supplies. No port is registered in the agent, so each
 * registry is valid yet lists no ports.
 */
package com.i2.cis.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.mbeans.Capability;
import com.i2.cis.jmx.util.ObjectNameHelper;

import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

public class CISAgentContextFactoryTest {

    /** One agent, and failover over two agents of which the first is down. */
    @Test
    public void contextOfOneAgentAndFailover() throws Exception {
        int port = AgentTestSupport.startAgent();
        CISRegistry registry = CISAgentContextFactory.getAgentContext("127.0.0.1:" + port).getAdapterMetadataService();
        assertTrue(registry.isValid());
        assertEquals(0, registry.getPorts().size());

        // The first address is a free port with nothing listening. A valid registry from this
        // context therefore means the factory went on to the second address, the running agent.
        CISAgentContext failover = CISAgentContextFactory.getAgentContext(Arrays.asList(new MachinePortPair[] {
            new MachinePortPair("127.0.0.1", AgentTestSupport.freePort()), new MachinePortPair("127.0.0.1", port) }));
        assertTrue(failover.getAdapterMetadataService().isValid());
        assertEquals(0, failover.getAdapterMetadataService().getPorts().size());
    }

    /** The chooser that the agent binds hands out the running instances of a port type in turn. */
    @Test
    public void chooserGoesRoundRobin() throws Exception {
        int port = AgentTestSupport.startAgent();
        MBeanServer server = CISAgent.getInstance().getMBeanServer();
        // stand-ins for the binding MBeans of two running instances: the chooser reads their names
        ObjectName a = ObjectNameHelper.getBindingMBeanObjectName("Echo", "a");
        ObjectName b = ObjectNameHelper.getBindingMBeanObjectName("Echo", "b");
        // Capability objects are registered under the binding MBean names of Echo instances a and
        // b. The finally block unregisters them so that later tests do not see these instances.
        server.registerMBean(new Capability(), a);
        server.registerMBean(new Capability(), b);
        try {
            CISAgentRegistry registry = (CISAgentRegistry) CISAgentContextFactory.getAgentContext("127.0.0.1:" + port);
            InstanceIDChooser chooser = registry.getInstanceIDChooser();
            assertTrue(chooser instanceof RemoteInstanceIDChooser);
            String first = chooser.getNextInstanceID("Echo", "127.0.0.1", port);
            String second = chooser.getNextInstanceID("Echo", "127.0.0.1", port);
            // Whichever instance comes first, the second call gives the other one and the third
            // call gives the first again: a cycle over the two.
            assertEquals(first.equals("a") ? "b" : "a", second);
            assertEquals(first, chooser.getNextInstanceID("Echo", "127.0.0.1", port));
        } finally {
            server.unregisterMBean(a);
            server.unregisterMBean(b);
        }
    }
}
