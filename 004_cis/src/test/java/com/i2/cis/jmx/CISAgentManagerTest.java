package com.i2.cis.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.jmx.exceptions.CyclicReferenceException;
import com.i2.cis.jmx.util.ObjectNameHelper;

import java.io.File;
import java.io.FileWriter;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

public class CISAgentManagerTest {

    /**
     * The agent of this JVM imports a second agent that has the RMI echo adapter installed: the
     * adapter's MBean comes over, exporting back would close a cycle, and unimport takes it away.
     */
    @Test
    public void importDetectCycleUnimport() throws Exception {
        AgentTestSupport.startAgent();
        File home = AgentTestSupport.newHome();
        FileWriter writer = new FileWriter(new File(home, "conf/cisAdapters.xml"));
        // a start tag wrapped over two lines, as an edited file may have it
        writer.write("<cisManager><startup/><installedAdapters><adapter>"
                + "<bindingFile\n name=\"004_cis/conf/metadata/echo-rmi.xml\"/>"
                + "</adapter></installedAdapters><installedScripts/></cisManager>");
        writer.close();
        int otherPort = AgentTestSupport.freePort();
        Process other = AgentTestSupport.startAgentProcess(otherPort, home);
        String otherAgent = "127.0.0.1:" + otherPort;
        try {
            MBeanServer server = CISAgent.getInstance().getMBeanServer();
            ObjectName echo = ObjectNameHelper.getAdapterMBeanObjectName("Echo", "echo1");
            CISAgentManager manager = CISAgentManager.getInstance();

            manager.importMachine(otherAgent);
            assertTrue(server.isRegistered(echo));
            assertEquals(1, manager.getImportedMachines().size());
            try {
                manager.detectCycles(otherAgent);
                fail();
            } catch (CyclicReferenceException expected) {
            }

            manager.unImportMachine(otherAgent);
            assertFalse(server.isRegistered(echo));
            assertEquals(0, manager.getImportedMachines().size());
        } finally {
            CISAgentUtil.stopAgent(otherPort, true);
            other.waitFor();
        }
    }
}
