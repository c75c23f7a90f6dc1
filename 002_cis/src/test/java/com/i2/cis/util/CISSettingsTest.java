/*
 * Builds a temporary cs.home holding conf/settings.xml, copied from the examples, plus a
 * host-specific file under settings-overrides. The test points the cs.home system property at it
 * and reads through CISSettings and I2Config. Values in the override replace those of the base
 * file, and keys it lacks still come from the base. The @After method clears the property so later
 * tests don't see this home.
 */
package com.i2.cis.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CISSettingsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearHome() {
        System.clearProperty("cs.home");
    }

    /** ${cs.home}/conf/settings.xml, merged with its override for this host. */
    @Test
    public void readsSettingsMergedWithTheHostOverride() throws Exception {
        File conf = new File(tmp.getRoot(), "conf");
        new File(conf, "settings-overrides").mkdirs();
        FileUtil.writeFile(new File(conf, "settings.xml").getPath(), FileUtil.readFile("examples/settings/settings.xml"));
        // The override file is named after the lowercased host name cut at its first dot, e.g.
        // "build01.example.org" gives settings-build01.xml.
        String host = InetAddress.getLocalHost().getHostName().toLowerCase();
        if (host.indexOf('.') != -1) {
            host = host.substring(0, host.indexOf('.'));
        }
        FileUtil.writeFile(new File(conf, "settings-overrides/settings-" + host + ".xml").getPath(),
            "<settings><server.host>localhost</server.host><repository.type>Remote</repository.type></settings>");
        // The property is set only after both files are written and before getInstance reads them.
        System.setProperty("cs.home", tmp.getRoot().getPath());

        CISSettings settings = CISSettings.getInstance();
        assertEquals("localhost", settings.getSettingAsString(CISSettingsConstants.REPOSITORY_SERVER));
        assertEquals("Remote", settings.getSettingAsString(CISSettingsConstants.REPOSITORY_TYPE));
        // The port and the web services URL are not in the override, so these two values come from
        // the base file.
        assertEquals("7010", settings.getSettingAsString(CISSettingsConstants.REPOSITORY_SERVER_PORT));
        assertEquals("http://localhost:8080/cis/services",
            settings.getSettingAsString(CISSettingsConstants.WEB_SERVICES_APP_URL));

        I2Config config = new I2Config(new File(conf, "settings.xml").getPath());
        // Repeated adapter elements are collected into one list in document order, and the XPath
        // index is 1-based, so [2] is the second entry.
        assertEquals(Arrays.asList(new String[] {"orders", "invoices"}), config.getSimpleMap().get("adapter"));
        assertEquals("invoices", config.getXPath("/settings/adapters/adapter[2]"));
    }
}
