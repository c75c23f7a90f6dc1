/*
 * Starts an agent in its own process twice, each time on a fresh port and home. It stops the agent
 * once normally and once forced, and checks each time that the process exits with code 0 and the
 * agent no longer answers.
 */
package com.i2.cis.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.util.CISAgentUtil;

import org.junit.Test;

public class CISAgentTest {

    /** The agent started as the README starts it runs, and stopAgent ends it, normally and forced. */
    @Test
    public void agentStartsAndStops() throws Exception {
        int port = AgentTestSupport.freePort();
        Process agent = AgentTestSupport.startAgentProcess(port, AgentTestSupport.newHome());
        assertTrue(CISAgentUtil.isAgentRunning("127.0.0.1", port));
        // Here false asks for a normal stop, and the second run below passes true for a forced
        // stop.
        CISAgentUtil.stopAgent(port, false);
        assertEquals(0, agent.waitFor());
        assertFalse(CISAgentUtil.isAgentRunning("127.0.0.1", port));

        // A fresh port and home keep the second agent apart from the first.
        port = AgentTestSupport.freePort();
        agent = AgentTestSupport.startAgentProcess(port, AgentTestSupport.newHome());
        CISAgentUtil.stopAgent(port, true);
        assertEquals(0, agent.waitFor());
        assertFalse(CISAgentUtil.isAgentRunning("127.0.0.1", port));
    }
}
