/*
 * Deploys or removes an adapter's web service by sending an Axis WSDD document to the AdminService
 * of the SOAP server named in the CIS settings. Both public methods build the service name with
 * WebServicesUtil from the service name and instance ID, write the matching deployment or
 * undeployment document, and pass it to process. The process method reads the server URL from the
 * settings on each call, posts the document and logs the server's answer. Any failure along the
 * way reaches the caller as a WebServiceException that names the service and the URL.
 */
package com.i2.cis.webservices;

import com.i2.cis.util.CISSettings;
import com.i2.cis.util.CISSettingsConstants;
import com.i2.cis.util.LogCategory;
import com.i2.cis.webservices.util.WebServicesUtil;

import java.io.ByteArrayInputStream;
import java.net.URL;

import org.apache.axis.client.AdminClient;

/**
 * Deploys and removes the web service of a running adapter on the SOAP server whose URL the
 * setting webservices.app.url names, through that server's AdminService. The service is named
 * &lt;serviceName&gt;-&lt;instanceID&gt; and served by {@link #SERVICE_CLASS}.
 */
public class WebServicesAdminClient {

    private static final LogCategory LOG = new LogCategory(WebServicesAdminClient.class);

    /** The message-style class that answers an adapter's SOAP requests. */
    public static final String SERVICE_CLASS = "com.i2.cis.webservices.AdapterWebService";

    /**
     * The deployment uses the message provider with document/literal style and allows every method
     * of SERVICE_CLASS. The port type and instance ID are stored as parameters of the deployed
     * service.
     */
    public void installWebServiceForAdapter(String serviceName, String portType, String instanceID)
            throws WebServiceException {
        String name = WebServicesUtil.getServiceInstanceName(serviceName, instanceID);
        process("<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\""
                + " xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">"
                + "<service name=\"" + name + "\" provider=\"java:MSG\" style=\"document\" use=\"literal\">"
                + "<parameter name=\"className\" value=\"" + SERVICE_CLASS + "\"/>"
                + "<parameter name=\"allowedMethods\" value=\"*\"/>"
                + "<parameter name=\"portType\" value=\"" + portType + "\"/>"
                + "<parameter name=\"instanceID\" value=\"" + instanceID + "\"/>"
                + "</service></deployment>", name);
    }

    public void uninstallWebServiceForAdapter(String serviceName, String portType, String instanceID)
            throws WebServiceException {
        String name = WebServicesUtil.getServiceInstanceName(serviceName, instanceID);
        // Undeployment names only the service, so it removes whatever was deployed under the name
        // that install built for the same serviceName and instanceID.
        process("<undeployment xmlns=\"http://xml.apache.org/axis/wsdd/\">"
                + "<service name=\"" + name + "\"/></undeployment>", name);
    }

    private void process(String wsdd, String name) throws WebServiceException {
        // The setting is read on every call rather than once, so a changed URL applies to the next
        // install or uninstall.
        String appURL = CISSettings.getInstance().getSettingAsString(CISSettingsConstants.WEB_SERVICES_APP_URL);
        try {
            if (!appURL.endsWith("/")) {
                appURL = appURL + "/";
            }
            AdminClient client = new AdminClient();
            client.setTargetEndpointAddress(new URL(appURL + "services/AdminService"));
            // The document has no XML declaration, so it is encoded as UTF-8, the encoding an XML
            // parser assumes when none is declared.
            String result = client.process(new ByteArrayInputStream(wsdd.getBytes("UTF-8")));
            LOG.debug("AdminService answered for " + name + ": " + result);
        } catch (Exception e) {
            // Catching Exception wraps a malformed URL, an encoding error and any error from the
            // AdminClient call alike, with the original kept as the cause.
            throw new WebServiceException("Unable to change web service " + name + " at " + appURL, e);
        }
    }
}
