/*
 * Checks two ways of running an installed Jython script on an agent started for the test. In the
 * first, the test drives the script MBean itself: it starts a run, polls until the run ends, then
 * reads the exit status and log. In the second, the launcher runs RemoteJythonProcess with the
 * agent's host and port passed as environment properties, and that process's output lands in a
 * local buffer. Each test installs the script under its own name, "hello" or "hello2".
 */
package com.i2.cis.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.util.AdapterConfigUtil;
import com.i2.cis.jmx.mbeans.ScriptMBean;
import com.i2.cis.launcher.api.LaunchManager;
import com.i2.cis.launcher.api.LauncherProcess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.junit.Test;

public class ScriptJobTest {

    /** An installed Jython script runs on the agent; its output and exit status come back. */
    @Test
    public void scriptRunsOnTheAgent() throws Exception {
        int port = AgentTestSupport.startAgent();
        AdapterConfigUtil.installScript("004_cis/bin/hello.py", "hello", "world", null, null, false, true);
        ScriptMBean script = CISScriptManager.getScript("hello", "127.0.0.1", port);
        // start returns an id that the later isRunning, getExitStatus and getLogOutput calls take
        // to pick out this run.
        int pid = script.start("Jane");
        // At most 300 checks 100 ms apart, about 30 seconds; the loop itself never fails, so the
        // assertions below decide the outcome.
        for (int i = 0; i < 300 && script.isRunning(pid); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, script.getExitStatus(pid));
        assertTrue(script.getLogOutput(pid).toString(), script.getLogOutput(pid).toString().indexOf("Hello, Jane") != -1);
    }

    /** The launcher runs RemoteJythonProcess, which runs the script on the agent and copies its output. */
    @Test
    public void remoteJythonProcessCopiesOutput() throws Exception {
        int port = AgentTestSupport.startAgent();
        AdapterConfigUtil.installScript("004_cis/bin/hello.py", "hello2", "world", null, null, false, true);
        Properties env = new Properties();
        env.setProperty("agentHost", "127.0.0.1");
        env.setProperty("agentPort", String.valueOf(port));
        // The process finds the agent through agentHost and agentPort in env; of the two
        // arguments, only the greeting for "Bob" is checked.
        LauncherProcess process = LaunchManager.getInstance(System.getProperty("cs.home")).newRegisteredProcess(
                "com.i2.cis.jmx.RemoteJythonProcess", "hello2", new String[] { "Ann", "Bob" }, env);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard output and error share one buffer, and standard input is empty, so the script
        // reads end of input at once.
        process.setStreams(out, out, new ByteArrayInputStream(new byte[0]));
        process.start();
        // join waits for the process to end, so the return code and buffer are complete before
        // they are checked.
        process.join();
        assertEquals(0, process.getRetcode());
        assertTrue(out.toString(), out.toString().indexOf("Hello, Bob") != -1);
    }
}
