/*
 * Runs CISClient.main with command-line style name=value arguments against one agent in this JVM
 * and the RMI Echo adapter, both started once for the whole class. The tests check that a
 * send-receive call writes the reply to the output file, and that a send-only call writes nothing.
 * They check that an unknown operation or port type fails with the matching cause. They also check
 * that an haServers list whose first address has no agent still reaches the real one.
 */
package com.i2.cis.api.connector.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.connector.exceptions.NoSuchOperationException;
import com.i2.cis.api.connector.exceptions.NoSuchPortTypeException;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.operation.rmi.RMIServerEngine;
import com.i2.cis.util.CISExceptionUnchecked;
import com.i2.cis.util.FileUtil;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CISClient as the README runs it: the agent, the RMI adapter of the Echo sample, and the
 * client calling it by the agent's address.
 */
public class CISClientTest {

    private static String server;
    /**
     * Also used as the second entry of the haServers list in the failover test.
     */
    private static int agentPort;

    @BeforeClass
    public static void startAdapter() throws Exception {
        // AgentTestSupport starts the agent only on its first call in the JVM, so other test
        // classes that run first leave it started, and this call returns the same port.
        agentPort = AgentTestSupport.startAgent();
        server = "server=127.0.0.1:" + agentPort;
        new RMIServerEngine("004_cis/conf/metadata/echo-rmi.xml", true);
    }

    @Test
    public void sendReceiveWritesTheReply() throws Exception {
        // The temp file is deleted straight away so that only its unique path is reserved; the
        // later checks then see only what CISClient wrote.
        File output = File.createTempFile("echo-reply", ".xml");
        output.delete();
        CISClient.main(new String[] {"portType=Echo", "operation=echo",
            "inputFile=004_cis/conf/data/echo-request.xml", "outputFile=" + output.getPath(), server});
        assertTrue(FileUtil.readFile(output.getPath()).indexOf("pong") != -1);

        // Without this delete, the reply file from the first call would still exist and the exists
        // check below would prove nothing.
        output.delete();
        // With mode=send the notify operation is sent one way, so no reply is written and the
        // output file must stay absent.
        CISClient.main(new String[] {"portType=Echo", "operation=notify", "mode=send",
            "inputFile=004_cis/conf/data/echo-request.xml", "outputFile=" + output.getPath(), server});
        assertFalse(output.exists());
    }

    @Test
    public void wrongOperationOrPortTypeFails() throws Exception {
        try {
            // CISClient reports errors as CISExceptionUnchecked, so the test checks the cause to
            // tell the two kinds of failure apart.
            CISClient.main(new String[] {"portType=Echo", "operation=nope",
                "inputFile=004_cis/conf/data/echo-request.xml", server});
            fail("an unknown operation must fail");
        } catch (CISExceptionUnchecked e) {
            assertTrue(e.getCause() instanceof NoSuchOperationException);
        }
        try {
            CISClient.main(new String[] {"portType=NoSuchType", "operation=echo",
                "inputFile=004_cis/conf/data/echo-request.xml", server});
            fail("an unknown port type must fail");
        } catch (CISExceptionUnchecked e) {
            assertTrue(e.getCause() instanceof NoSuchPortTypeException);
        }
    }

    @Test
    public void haServersFailOverToTheSecondAgent() throws Exception {
        File output = File.createTempFile("echo-reply", ".xml");
        // freePort closes its socket, so no agent listens at the first address and the client must
        // move on to the second address, agentPort, to get "pong".
        CISClient.main(new String[] {"portType=Echo", "operation=echo",
            "inputFile=004_cis/conf/data/echo-request.xml", "outputFile=" + output.getPath(),
            "haServers=127.0.0.1:" + AgentTestSupport.freePort() + ",127.0.0.1:" + agentPort});
        assertTrue(FileUtil.readFile(output.getPath()).indexOf("pong") != -1);
    }
}
