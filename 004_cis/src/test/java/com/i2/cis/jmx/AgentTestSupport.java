package com.i2.cis.jmx;

import com.i2.cis.api.util.CISAgentUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts CIS agents for the tests, on 127.0.0.1 at free ports: one in the test's JVM (CISAgent is
 * a singleton) and others as processes of their own, as the README starts them.
 */
public class AgentTestSupport {

    private static int port = -1;

    /**
     * Starts the agent of this JVM once, with a new $CIS_HOME.
     *
     * @return its port
     */
    public static synchronized int startAgent() throws Exception {
        if (port == -1) {
            port = freePort();
            System.setProperty(CISAgent.AGENT_PORT, String.valueOf(port));
            System.setProperty("cs.home", newHome().getPath());
            new CISAgent().start();
            waitForAgent(port, true);
        }
        return port;
    }

    /**
     * @return a new $CIS_HOME with an empty conf folder and the shipped bin scripts
     */
    public static File newHome() throws IOException {
        File home = File.createTempFile("cishome", "");
        home.delete();
        new File(home, "conf").mkdirs();
        File bin = new File(home, "bin");
        bin.mkdirs();
        File[] scripts = new File("004_cis/bin").listFiles();
        for (int i = 0; i < scripts.length; i++) {
            Files.copy(scripts[i].toPath(), new File(bin, scripts[i].getName()).toPath());
        }
        return home;
    }

    public static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int free = socket.getLocalPort();
        socket.close();
        return free;
    }

    /**
     * Starts <code>CISAgent &lt;port&gt;</code> in a JVM of its own with the test's class path and
     * waits until it runs. Its output goes to home/agent.log.
     */
    public static Process startAgentProcess(int agentPort, File home) throws Exception {
        return startAgentProcess(agentPort, home, new String[0]);
    }

    /**
     * The same, with more JVM options (e.g. -Dname=value settings).
     */
    public static Process startAgentProcess(int agentPort, File home, String[] jvmOptions) throws Exception {
        List command = new ArrayList();
        command.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("-Dcs.home=" + home.getPath());
        command.addAll(Arrays.asList(jvmOptions));
        command.add("com.i2.cis.jmx.CISAgent");
        command.add(String.valueOf(agentPort));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectErrorStream(true);
        builder.redirectOutput(new File(home, "agent.log"));
        Process process = builder.start();
        waitForAgent(agentPort, true);
        return process;
    }

    /**
     * Waits up to 60 s until the agent at the port runs (or no longer runs).
     */
    public static void waitForAgent(int agentPort, boolean running) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (CISAgentUtil.isAgentRunning("127.0.0.1", agentPort) == running) {
                return;
            }
            Thread.sleep(200);
        }
        throw new IllegalStateException("Agent on port " + agentPort + (running ? " did not start" : " did not stop"));
    }
}
