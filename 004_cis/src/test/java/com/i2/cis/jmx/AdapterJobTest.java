/*
 * Walks the RMI Echo adapter through its full life through the agent of this JVM. Installing
 * registers its MBean, and starting it brings up the binding MBean and output that mentions Echo.
 * Stopping ends the run, and uninstalling removes the adapter MBean.
 */
package com.i2.cis.jmx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.util.AdapterConfigUtil;
import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.ObjectNameHelper;


import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

public class AdapterJobTest {

    /**
     * The RMI echo adapter is installed, started through the agent (its script launches the
     * container process), seen running with its MBeans and output, stopped and uninstalled.
     */
    @Test
    public void installStartStopUninstall() throws Exception {
        int port = AgentTestSupport.startAgent();
        MBeanServer server = CISAgent.getInstance().getMBeanServer();
        // Named after port type Echo and instance echo1.
        ObjectName adapter = ObjectNameHelper.getAdapterMBeanObjectName("Echo", "echo1");

        // Installing registers the adapter MBean but does not start the adapter.
        AdapterConfigUtil.installAdapter("004_cis/conf/metadata/echo-rmi.xml", "", null, false);
        assertTrue(server.isRegistered(adapter));

        CISAgentUtil.startAdapter("Echo", "echo1", (String) null, "127.0.0.1", port, true, 60);
        assertTrue(CISAgentUtil.isAdapterRunning("Echo", "echo1", "127.0.0.1", port));
        // The binding MBean is checked only after the start, once the adapter runs.
        assertTrue(server.isRegistered(ObjectNameHelper.getBindingMBeanObjectName("Echo", "echo1")));
        LogOutputBuffer output = CISAgent.getInstance().getAgentService().getLogOutput("Echo", "echo1");
        // The buffer holds the output the agent captured from the adapter's process. Passing it as
        // the message shows that output if the check fails.
        assertTrue(output.toString(), output.toString().indexOf("Echo") != -1);

        CISAgentUtil.stopAdapter("Echo", "echo1", "127.0.0.1", port, true, 60);
        assertFalse(CISAgentUtil.isAdapterRunning("Echo", "echo1", "127.0.0.1", port));

        // Uninstalling comes after the stop and takes the adapter MBean away.
        AdapterConfigUtil.uninstallAdapter("Echo", "echo1");
        assertFalse(server.isRegistered(adapter));
    }
}
