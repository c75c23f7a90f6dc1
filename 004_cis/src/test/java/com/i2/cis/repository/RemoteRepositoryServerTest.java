/*
 * Starts the agent and its repository through ServicesTestSupport, then looks up the
 * RepositoryService in the agent's RMI context and pairs it with the factory's RepositoryClient.
 * An adapter config that breaks its schema is refused with ValidationException. A valid config is
 * inserted, updated and deleted, and the client sees each change. After the insert and update, the
 * adapter MBean for Echo instance echo1 is registered in the agent; after the delete it is not,
 * and the client gets null for that URL.
 */
package com.i2.cis.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.repository.api.client.RepositoryClient;
import com.i2.cis.repository.api.client.RepositoryClientFactory;
import com.i2.cis.repository.api.exceptions.ValidationException;
import com.i2.cis.repository.api.urls.AdapterConfigURL;
import com.i2.cis.repository.api.urls.BindingURL;
import com.i2.cis.repository.server.RepositoryService;
import com.i2.cis.security.frontbus.ServicesTestSupport;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

/**
 * The repository that the agent serves over RMI: documents by cis:// URL, schema validation, and
 * adapter configurations that install and uninstall their adapter through the agent.
 */
public class RemoteRepositoryServerTest {

    @Test
    public void adapterConfigIsValidatedAndInstallsItsAdapter() throws Exception {
        int port = ServicesTestSupport.startAgent();
        RepositoryService repository = (RepositoryService)
            ContextHelper.getRMIContext("127.0.0.1", port).lookup(RepositoryConstants.JNDI_NAME);
        RepositoryClient client = RepositoryClientFactory.getRepositoryClient();

        // The binding URL of the same port type resolves to a document whose root is metadata.
        Document binding = client.getGenericUrlResolver().getDocument(new BindingURL("cis://binding/echo/1.0/Echo"));
        assertEquals("metadata", binding.getRootElement().getName());

        AdapterConfigURL url = new AdapterConfigURL("cis://adapterConfig/echo/1.0/Echo/echo1");
        Element bad = new Element("adapterConfig");
        // An autoStart value of sometimes is outside what the adapterConfig schema accepts, so the
        // insert must throw.
        bad.addContent(new Element("autoStart").setText("sometimes"));
        try {
            repository.insertDocument(url, new Document(bad));
            fail("a document that breaks its schema was stored");
        } catch (ValidationException expected) {
        }

        Element config = new Element("adapterConfig");
        config.addContent(new Element("jvmArgs").setText("-Xmx64m"));
        config.addContent(new Element("autoStart").setText("false"));
        repository.insertDocument(url, new Document(config));
        assertEquals("-Xmx64m", client.getAdapterConfigService().getAdapterConfig(url).getRootElement().getChildText("jvmArgs"));

        config.getChild("jvmArgs").setText("-Xmx32m");
        // config already belongs to the inserted Document. It is detached before going into a new
        // Document because JDOM refuses to add an element that still has a parent.
        repository.updateDocument(url, new Document((Element) config.detach()));
        assertEquals("-Xmx32m", client.getAdapterConfigService().getAdapterConfig(url).getRootElement().getChildText("jvmArgs"));

        MBeanServer server = CISAgent.getInstance().getMBeanServer();
        ObjectName adapter = ObjectNameHelper.getAdapterMBeanObjectName("Echo", "echo1");
        assertTrue(server.isRegistered(adapter));

        repository.deleteDocument(url);
        assertFalse(server.isRegistered(adapter));
        // After a delete, the adapter config service returns null for the URL rather than
        // throwing.
        assertEquals(null, client.getAdapterConfigService().getAdapterConfig(url));
    }
}
