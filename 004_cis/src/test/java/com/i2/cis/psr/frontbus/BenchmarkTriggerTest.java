/*
 * Starts a broker, agent and OperationServer on a copy of the Echo sample metadata. It then runs
 * BenchmarkTrigger's main against the echo operation with three latency and three throughput
 * repetitions. Finally it checks that the output file holds a throughput line for echo measured in
 * transactions per second. The server and broker are stopped before the output file is read.
 */
package com.i2.cis.psr.frontbus;

import static org.junit.Assert.assertTrue;

import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.operation.xml.OperationServer;
import com.i2.cis.operation.xml.OperationServerTest;
import com.i2.cis.util.FileUtil;

import java.io.File;

import org.junit.Test;

/**
 * BenchmarkTrigger measures the latency and throughput of an operation (the Echo sample on the
 * broker stand-in, through the connector) and writes them to its output file.
 */
public class BenchmarkTriggerTest {

    @Test
    public void writesLatencyAndThroughput() throws Exception {
        System.setProperty("RegistryType", "Local");
        String host = BrokerTestSupport.startBroker();
        AgentTestSupport.startAgent();
        String metadata = OperationServerTest.sampleMetadata(host);
        OperationServer server = new OperationServer(metadata);
        File output = File.createTempFile("psr", ".csv");
        // The same metadata copy is passed to the server and to the trigger, so both name the test
        // broker's host.
        BenchmarkTrigger.main(new String[] { "-metadataFile", metadata, "-portType", "Echo", "-outputFile", output.getPath(),
            "-operationName", "echo", "-messageFile", "004_cis/conf/data/echo-request.xml", "-latencyReps", "3",
            "-throughputReps", "3" });
        server.close();
        BrokerTestSupport.stopBroker();
        String text = FileUtil.readFile(output.getPath());
        output.delete();
        assertTrue(text, text.indexOf("Throughput, echo") != -1 && text.indexOf("transactions/sec") != -1);
    }
}
