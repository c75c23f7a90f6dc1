/*
 * Starts one broker, agent and OperationServer for the whole class and drives the Echo sample
 * through them: a request whose reply is written to a file, and a published log event whose
 * handler writes a file. sampleMetadata copies echo-wm.xml to a temp file, pointing every host
 * attribute at the given broker and every href at the absolute metadata folder.
 * OperationServerErrorTest and BenchmarkTriggerTest reuse it too. The shared server is built in
 * startServer, and stopServer closes it and stops the broker.
 */
package com.i2.cis.operation.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.messaging.PublishMessage;
import com.i2.cis.api.messaging.RequestMessage;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Echo sample on the message broker binding (conf/metadata/echo-wm.xml): the operation server
 * runs the handlers of the events that RequestMessage and PublishMessage send.
 */
public class OperationServerTest {

    public static final String BROKER = "Broker #1";
    /**
     * Set once in startServer and read by every test.
     */
    static String host;
    static OperationServer server;

    /**
     * @return a copy of the sample metadata that names the broker stand-in of this test
     */
    public static String sampleMetadata(String host) throws Exception {
        return sampleMetadata(host, "", "");
    }

    /**
     * @return the same, with the text <code>from</code> replaced by <code>to</code>
     */
    public static String sampleMetadata(String host, String from, String to) throws Exception {
        File dir = new File("004_cis/conf/metadata").getAbsoluteFile();
        // Host attributes are rewritten so the copy names the test broker. href values get the
        // folder's URI in front, because the copy lives in the temp folder where relative links
        // would not resolve. For example, href="x.xsd" becomes
        // href="file:/.../004_cis/conf/metadata/x.xsd".
        String text = FileUtil.readFile(new File(dir, "echo-wm.xml").getPath())
            .replaceAll("host=\"[^\"]*\"", "host=\"" + host + "\"")
            .replaceAll("href=\"", "href=\"" + dir.toURI());
        // An empty from string means no replacement; this is what the one-argument overload
        // passes.
        if (from.length() > 0) {
            text = text.replace(from, to);
        }
        File file = File.createTempFile("echo-wm", ".xml");
        file.deleteOnExit();
        FileUtil.writeFile(file.getPath(), text);
        return file.getPath();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("RegistryType", "Local");
        host = BrokerTestSupport.startBroker();
        AgentTestSupport.startAgent();
        server = new OperationServer(sampleMetadata(host));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
        BrokerTestSupport.stopBroker();
    }

    @Test
    public void requestGetsTheHandlersReply() throws Exception {
        File reply = File.createTempFile("reply", ".xml");
        reply.deleteOnExit();
        RequestMessage.requestMessage("i2::echo::EchoRequest", FileUtil.readFile("004_cis/conf/data/echo-request.xml"),
            20000, reply.getPath(), host, BROKER, "i2");
        assertTrue(FileUtil.readFile(reply.getPath()), FileUtil.readFile(reply.getPath()).indexOf("pong") != -1);
    }

    @Test
    public void publishedEventReachesTheOperation10Handler() throws Exception {
        // the sample's LogInitializer writes each message of the log operation to 004_cis/conf/log
        File logDir = new File("004_cis/conf/log");
        // Snapshot of the files already in the log folder, or an empty list if the folder does not
        // exist yet, so that only files added by this publish are counted.
        List before = logDir.isDirectory() ? Arrays.asList(logDir.list()) : new ArrayList();
        PublishMessage.pushMessage("i2::echo::EchoLog", "<EchoRequest><text>logged</text></EchoRequest>", host, BROKER, "i2");
        List added = new ArrayList();
        // Polls every 100 ms for up to 100 tries, about ten seconds in all, since the file may
        // appear after pushMessage returns. The loop stops as soon as any new file shows up.
        for (int i = 0; i < 100 && added.isEmpty(); i++) {
            Thread.sleep(100);
            added = new ArrayList(Arrays.asList(logDir.list()));
            added.removeAll(before);
        }
        // Exactly one new file is expected. It is read, then deleted, so a later run does not find
        // it among the files already there.
        assertEquals(1, added.size());
        File logged = new File(logDir, (String) added.get(0));
        String text = FileUtil.readFile(logged.getPath());
        logged.delete();
        assertTrue(text, text.indexOf("logged") != -1);
    }
}
