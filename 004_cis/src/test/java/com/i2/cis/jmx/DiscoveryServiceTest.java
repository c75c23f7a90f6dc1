package com.i2.cis.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.util.CISAgentUtil;

import org.junit.Test;

public class DiscoveryServiceTest {

    /**
     * With discovery on, an agent hears of another agent that starts after it, and the other
     * agent's normal shutdown (which stops its discovery) ends it.
     */
    @Test(timeout = 60000)
    public void agentsDiscoverEachOther() throws Exception {
        int group = AgentTestSupport.freePort();
        System.setProperty(CISAgent.DISCOVERY_ENABLED, "true");
        System.setProperty(CISAgent.DISCOVERY_PORT, String.valueOf(group));
        AgentTestSupport.startAgent();

        int otherPort = AgentTestSupport.freePort();
        Process other = AgentTestSupport.startAgentProcess(otherPort, AgentTestSupport.newHome(),
                new String[] { "-DDISCOVERY_ENABLED=true", "-DDISCOVERY_PORT=" + group });
        for (int i = 0; i < 100 && CISAgent.getInstance().getAvailableMachines().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(CISAgent.getInstance().getAvailableMachines().contains("127.0.0.1:" + otherPort));

        CISAgentUtil.stopAgent(otherPort, false);
        assertEquals(0, other.waitFor());
    }
}
