/*
 * Builds a configuration directory in a temporary folder, runs XmlConfigure.applyTransforms, and
 * checks the properties file the mapping writes. The directory holds settings.xml, a host-specific
 * override, a stylesheet and a mapping list.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertEquals;

import com.i2.cis.util.FileUtil;

import java.io.File;
import java.net.InetAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlConfigureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mergesHostOverrideAndRunsTheMappings() throws Exception {
        File dir = tmp.getRoot();
        // The override file is named after the local host name, lower-cased and cut at its first
        // dot. For example, Build01.corp.local gives settings-build01.xml.
        String host = InetAddress.getLocalHost().getHostName().toLowerCase();
        if (host.indexOf('.') != -1) {
            host = host.substring(0, host.indexOf('.'));
        }
        FileUtil.writeFile(new File(dir, "settings.xml").getPath(), FileUtil.readFile("examples/settings/settings.xml"));
        FileUtil.writeFile(new File(dir, "settings-" + host + ".xml").getPath(),
            "<settings><repository.server.port>7777</repository.server.port></settings>");
        FileUtil.writeFile(new File(dir, "to-props.xsl").getPath(),
            FileUtil.readFile("examples/settings/settings-to-properties.xsl"));
        File list = new File(dir, "list.xml");
        // Both xslin and xmlout are plain file names, found and written in this same directory.
        FileUtil.writeFile(list.getPath(), "<list><mapping xslin='to-props.xsl' xmlout='out.properties'/></list>");

        XmlConfigure.applyTransforms(new File(dir, "settings.xml").getPath(), list, null);

        // The port 7777 can only come from the host override file, so this proves the override was
        // merged.
        assertEquals("repository.server=127.0.0.1repository.server.port=7777"
            + "webservices.app.url=http://127.0.0.1:8080/cis/services",
            FileUtil.readFile(new File(dir, "out.properties").getPath()));
    }
}
