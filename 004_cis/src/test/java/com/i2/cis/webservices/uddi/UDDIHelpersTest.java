/*
 * Starts a UDDI registry on a port it picks and points the uddi4j inquiry and publish URLs at it
 * through system properties. It also makes a temporary cs.home whose settings.xml names the SOAP
 * server. One test publishes a business, a tModel and a service with a portType category, and
 * finds each by name. It checks that another category value finds nothing, then deletes all three
 * in reverse order and expects each lookup to return null. The other test expects an unknown key
 * to raise CISUDDIException carrying the registry's error code.
 */
package com.i2.cis.webservices.uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.util.FileUtil;
import com.i2.cis.webservices.util.WebServicesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.ServiceInfo;

import uddiregistry.UDDIRegistry;

/** The uddi helpers against the stand-in registry (stubs/uddi-registry) on 127.0.0.1. */
public class UDDIHelpersTest {

    /**
     * Shared by both tests; started before the class and stopped after it.
     */
    private static UDDIRegistry registry;

    @BeforeClass
    public static void startRegistry() throws Exception {
        // Given 0, the registry chooses its port; start returns it for both URLs.
        registry = new UDDIRegistry(0);
        int port = registry.start();
        // UDDIConfig reads uddi.properties; system properties of the same name override it
        System.setProperty("org.uddi4j.inquiryURL", "http://127.0.0.1:" + port + "/uddi/inquiry");
        System.setProperty("org.uddi4j.publishURL", "http://127.0.0.1:" + port + "/uddi/publish");
        // the SOAP server whose services get published (WebServicesUtil reads $cs.home/conf/settings.xml)
        File home = File.createTempFile("cishome", "");
        // Turns the reserved temp name into a directory; mkdirs on conf also creates home itself.
        home.delete();
        new File(home, "conf").mkdirs();
        FileUtil.writeFile(new File(home, "conf/settings.xml").getPath(),
                "<settings><webservices.app.url>http://127.0.0.1:8092/axis/</webservices.app.url></settings>");
        System.setProperty("cs.home", home.getPath());
    }

    @AfterClass
    public static void stopRegistry() {
        registry.stop();
    }

    @Test
    public void publishFindAndDeleteAWebService() throws Exception {
        Map categories = new HashMap();
        categories.put("portType", "Echo");
        BusinessEntity business = BusinessEntityHelper.saveBusinessEntity("CIS Adapters", "adapters", null, null, null);
        // Both this URL and the service URL come from WebServicesUtil, which gets the SOAP server
        // address from the settings.xml written in setup.
        String wsdl = WebServicesUtil.getWSDLImplURL("EchoService", "Echo", "echows");
        TModel tModel = TModelHelper.saveTMoldel("EchoService-interface", wsdl, "Echo");
        BusinessService service = BusinessServiceHelper.saveBusinessService(business.getBusinessKey(), "EchoService",
                WebServicesUtil.getWebServiceURL("EchoService", "Echo", "echows"), wsdl,
                tModel.getTModelKey(), categories, "Echo adapter");
        assertTrue(business.getBusinessKey().length() > 0);

        assertEquals(business.getBusinessKey(), BusinessEntityHelper.findFirstBusinessEntity("CIS Adapters").getBusinessKey());
        assertEquals(tModel.getTModelKey(), TModelHelper.findFirstTModel("EchoService-interface").getTModelKey());
        // A lookup matches only when the category key and value agree; the "Other" value below
        // must find nothing.
        ServiceInfo found = BusinessServiceHelper.findFirstBusinessService(business.getBusinessKey(), "EchoService", categories);
        assertEquals(service.getServiceKey(), found.getServiceKey());
        Map other = new HashMap();
        other.put("portType", "Other");
        assertNull(BusinessServiceHelper.findFirstBusinessService(business.getBusinessKey(), "EchoService", other));

        // Deletes in reverse order of creation (service, tModel, business); after the service
        // goes, a lookup without categories must also return null.
        BusinessServiceHelper.deleteBusinessServiceByKey(service.getServiceKey());
        assertNull(BusinessServiceHelper.findFirstBusinessService(business.getBusinessKey(), "EchoService", null));
        TModelHelper.deleteTModelByName("EchoService-interface");
        assertNull(TModelHelper.findFirstTModel("EchoService-interface"));
        BusinessEntityHelper.deleteBusinessEntityByName("CIS Adapters");
        assertNull(BusinessEntityHelper.findFirstBusinessEntity("CIS Adapters"));
    }

    @Test
    public void aRegistryErrorComesBackAsCISUDDIException() {
        try {
            // The registry rejects a key it never issued with E_invalidKeyPassed, and the helper
            // must rethrow that as CISUDDIException with the code in its message.
            BusinessEntityHelper.deleteBusinessEntityByKey("no-such-key");
            fail();
        } catch (CISUDDIException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("E_invalidKeyPassed") != -1);
        }
    }
}
