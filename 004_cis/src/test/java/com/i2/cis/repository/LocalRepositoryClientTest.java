/*
 * Tests a local repository client on a freshly prepared home, without an agent. The settings
 * property is pointed at the home's settings.xml before the client is created. One ConfigURL goes
 * through register, update, a read through FileUtil's cis: URL handler, and delete, after which
 * getConfig must throw ElementNotFoundException. Along the way the test checks that a shipped
 * sample document can be read and that a second client on another folder does not change what the
 * first client sees.
 */
package com.i2.cis.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.cis.repository.api.client.RepositoryClient;
import com.i2.cis.repository.api.client.RepositoryClientFactory;
import com.i2.cis.repository.api.client.services.ConfigService;
import com.i2.cis.repository.api.exceptions.ElementNotFoundException;
import com.i2.cis.repository.api.urls.ConfigURL;
import com.i2.cis.repository.util.RepositoryUtil;
import com.i2.cis.security.frontbus.ServicesTestSupport;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.XMLUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;

import org.jdom.Document;
import org.junit.Test;

/**
 * The repository client on a repository folder of its own (no agent), and the cis: URLs that
 * FileUtil reads through it.
 */
public class LocalRepositoryClientTest {

    @Test
    public void documentsAreSelectedInsertedUpdatedAndDeletedByURL() throws Exception {
        File home = ServicesTestSupport.prepareHome("Local", 0);
        System.setProperty(RepositoryUtil.REPOSITORY_SETTINGS_PROPERTY, new File(home, "conf/settings.xml").getPath());
        RepositoryClient client = RepositoryClientFactory.getLocalRepositoryClient(new File(home, "repository").getPath());
        ConfigService configs = client.getConfigService();

        // a shipped sample document
        Document sample = configs.getConfig(new ConfigURL("cis://config/echo/1.0/echo-settings.xml"));
        // The sample comes from 004_cis/repository, which prepareHome copies into the new home.
        assertEquals("hello", sample.getRootElement().getChildText("greeting"));

        ConfigURL url = new ConfigURL("cis://config/orders/2.1/limits.xml");
        // registerConfig and updateConfig take the path of a file holding the XML, not the XML
        // text, which is why write is called first.
        configs.registerConfig(url, write(home, "limits.xml", "<limits><max>10</max></limits>"));
        assertEquals("10", configs.getConfig(url).getRootElement().getChildText("max"));
        configs.updateConfig(url, write(home, "limits2.xml", "<limits><max>20</max></limits>"));
        assertEquals("20", configs.getConfig(url).getRootElement().getChildText("max"));
        // a client on another repository folder leaves this client on its own
        File other = ServicesTestSupport.prepareHome("LocalOther", 0);
        // Created only for its effect. The next assertion shows the first client still reads max
        // 20 from its own folder.
        RepositoryClientFactory.getLocalRepositoryClient(new File(other, "repository").getPath());
        assertEquals("20", client.getConfigService().getConfig(url).getRootElement().getChildText("max"));

        // the cis: URL handler that the repository client registers in FileUtil
        InputStream is = FileUtil.openInputStream("cis://config/orders/2.1/limits.xml");
        assertEquals("20", XMLUtils.createSAXBuilder().build(is).getRootElement().getChildText("max"));
        is.close();

        // The FileUtil stream was closed above, before the document is deleted.
        configs.deleteConfig(url);
        try {
            configs.getConfig(url);
            fail("a deleted document was found");
        } catch (ElementNotFoundException expected) {
        }
    }

    /**
     * Creates or overwrites the named file under dir with the given text and returns its path for
     * the config service.
     */
    private static String write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        Writer writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file.getPath();
    }
}
