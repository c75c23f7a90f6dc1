package com.i2.cis.operation.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.connector.test.CISClient;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.b2b.PackageInstall;
import com.i2.cis.xml.JDOMUtilTrapProxy;

import java.io.File;

import org.jdom.Element;
import org.junit.Test;

/**
 * The B2B job of the Echo sample: installing the package CISEcho runs its start-up, which starts
 * the adapter of conf/metadata/echo-b2b.xml; a connector call of jecho on the B2B binding gets
 * the reply that the operation's script makes from the request.
 */
public class B2BJobTest {

    @Test
    public void jechoThroughThePackage() throws Exception {
        int port = AgentTestSupport.startAgent();
        System.setProperty("cs.home", "004_cis");
        System.setProperty("webmethods.b2b.server", "127.0.0.1:5555");
        PackageInstall.main(new String[] { "Administrator", "manage", "004_cis/conf/packages/CISEcho.zip" });
        File input = File.createTempFile("request", ".xml");
        FileUtil.writeFile(input.getPath(), "<EchoRequest><text>b2b job</text></EchoRequest>");
        File output = new File(input.getPath() + ".reply");
        CISClient.main(new String[] { "portType=Echo", "instanceID=b2b1", "operation=jecho", "inputFile=" + input, "outputFile=" + output,
            "server=127.0.0.1:" + port });
        String reply = FileUtil.readFile(output.getPath());
        assertTrue(reply, reply.indexOf("<Text>b2b job</Text>") != -1);
    }

    /** The events' XML helper, JDOMUtil in its trap loader, compares elements through the proxy. */
    @Test
    public void trapProxyComparesElements() {
        Element ping = new Element("Text").setText("ping");
        assertEquals(0, JDOMUtilTrapProxy.compareElement(ping, (Element) ping.clone()));
        assertTrue(JDOMUtilTrapProxy.compareElement(ping, new Element("Text").setText("pong"), new StringBuffer()) != 0);
    }
}
