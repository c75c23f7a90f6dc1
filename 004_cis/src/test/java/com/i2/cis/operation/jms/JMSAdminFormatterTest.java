/*
 * Runs JMSAdminFormatter on the Echo JMS binding metadata, writing to a temporary file. It checks
 * that the output names the queue connection factory, the echo request queue, the poll and
 * heartbeat topics, and each operation with its messaging domain.
 */
package com.i2.cis.operation.jms;

import static org.junit.Assert.assertTrue;

import com.i2.cis.util.FileUtil;

import java.io.File;

import org.junit.Test;

public class JMSAdminFormatterTest {

    @Test
    public void writesTheJmsDefinitionsOfTheBinding() throws Exception {
        File out = File.createTempFile("jms-admin", ".xml");
        JMSAdminFormatter.main(new String[] {"004_cis/conf/metadata/echo-jms.xml", out.getPath()});
        String xml = FileUtil.readFile(out.getPath());
        String[] expected = {
            "<QueueConnectionFactory>i2.cis.jms.Echo.QueueConnectionFactory</QueueConnectionFactory>",
            "<Queue><JNDI>i2.cis.jms.Echo.echo.Request</JNDI><Name>i2.cis.jms.Echo.echo.Request</Name></Queue>",
            "<Topic><JNDI>i2.cis.jms.Echo.poll.Topic</JNDI>",
            "<Topic><JNDI>i2.cis.jms.Echo.Heartbeat</JNDI>",
            "<Operation name=\"echo\" domain=\"point-to-point\">",
            "<Operation name=\"poll\" domain=\"publish-subscribe\">"};
        // Only substrings are checked, so the order and any further elements in the output are not
        // tested.
        for (int i = 0; i < expected.length; i++) {
            assertTrue(xml, xml.indexOf(expected[i]) != -1);
        }
    }
}
