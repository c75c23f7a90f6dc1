package com.i2.cis.operation.wment;

import static org.junit.Assert.assertTrue;

import com.i2.cis.api.util.AdapterConfigUtil;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.util.ObjectNameHelper;

import javax.management.MBeanServer;

import org.junit.Test;

/**
 * An adapter on the broker adapter runtime (binding webMethodsEnterprise31) runs inside the
 * agent: installing it starts it, and its command (Enterprise32AgentCommand) registers its
 * binding in the agent.
 */
public class Enterprise32AgentCommandTest {

    @Test
    public void installedAdapterRegistersItsBinding() throws Exception {
        AgentTestSupport.startAgent();
        MBeanServer server = CISAgent.getInstance().getMBeanServer();
        AdapterConfigUtil.installAdapter("004_cis/conf/metadata/echo-ia.xml", "", null, false);
        assertTrue(server.isRegistered(ObjectNameHelper.getBindingMBeanObjectName("EchoPush", "push1")));
    }
}
