package com.i2.cis.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.repository.api.exceptions.ElementNotFoundException;
import com.i2.cis.repository.api.exceptions.NameAlreadyExistsException;
import com.i2.cis.repository.api.urls.AdapterConfigURL;
import com.i2.cis.repository.api.urls.ConfigURL;
import com.i2.cis.repository.api.urls.MalformedURLException;
import com.i2.cis.repository.api.urls.URLFactory;
import com.i2.cis.repository.api.urls.UnrecognizedURLException;
import com.i2.cis.repository.server.persistence.file.RepositoryPersistenceFilePeer;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

/**
 * The rules of repository URLs and of the file store that the repository jobs rest on.
 */
public class RepositoryRulesTest {

    @Test
    public void urlsAreParsedByTheirType() throws Exception {
        // BaseBinding reads a name from the repository only if it parses as an adapter config URL
        String[] notAdapterConfigs = { "004_cis/conf/metadata/echo-rmi.xml", "cis://binding/echo/1.0/Echo",
            "cis://adapterConfig/echo/1.0/Echo" };
        // The third string lacks the instance segment that ends a full adapter config URL, as in
        // .../Echo/echo1 below, so it must be refused like the other two.
        for (int i = 0; i < notAdapterConfigs.length; i++) {
            try {
                new AdapterConfigURL(notAdapterConfigs[i]);
                fail(notAdapterConfigs[i] + " was taken for an adapter config URL");
            } catch (MalformedURLException expected) {
            }
        }
        AdapterConfigURL url = (AdapterConfigURL) URLFactory.getURL("cis://adapterConfig/echo/1.0/Echo/echo1");
        // The binding URL is the adapter config URL with the type changed to binding and the last
        // segment dropped. That dropped segment, echo1, is the instance ID.
        assertEquals("cis://binding/echo/1.0/Echo", url.getBindingURL().toExternalForm());
        assertEquals("echo1", url.getInstanceID());
        assertTrue(URLFactory.getURL("cis://config/echo/1.0/a/b.xml") instanceof ConfigURL);
        try {
            URLFactory.getURL("cis://nosuchtype/echo/1.0/x");
            fail("an unknown URL type was accepted");
        } catch (UnrecognizedURLException expected) {
        }
    }

    @Test
    public void fileStoreRefusesWhatDoesNotFit() throws Exception {
        // createTempFile reserves a unique name. Deleting the file leaves that path free for the
        // peer to use as its root folder.
        File root = File.createTempFile("repository", "");
        root.delete();
        RepositoryPersistenceFilePeer peer = new RepositoryPersistenceFilePeer(root.getPath());
        ConfigURL url = new ConfigURL("cis://config/orders/2.1/limits.xml");
        Document doc = new Document(new Element("limits"));
        try {
            peer.updateDocument(url, doc);
            fail("a missing document was updated");
        } catch (ElementNotFoundException expected) {
        }
        peer.insertDocument(url, doc);
        try {
            peer.insertDocument(url, doc);
            fail("a document was inserted twice");
        } catch (NameAlreadyExistsException expected) {
        }
        peer.deleteDocument(url);
        try {
            peer.deleteDocument(url);
            fail("a missing document was deleted");
        } catch (ElementNotFoundException expected) {
        }
        try {
            // Four .. segments climb from config/orders/2.1 to above the repository root, so the
            // peer throws IllegalArgumentException and does not write there.
            peer.insertDocument(new ConfigURL("cis://config/orders/2.1/../../../../outside.xml"), doc);
            fail("a document was stored outside the repository");
        } catch (IllegalArgumentException expected) {
        }
    }
}
