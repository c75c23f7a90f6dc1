package com.i2.cis.webservices;

import com.i2.cis.jmx.CISAdapterManager;
import com.i2.cis.jmx.mbeans.AdapterMBean;
import com.i2.cis.webservices.util.WebServicesUtil;

import java.io.ByteArrayInputStream;

import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * The message-style SOAP service of an adapter, deployed by {@link WebServicesAdminClient} with
 * the parameters portType and instanceID. The request's body element names the operation; its
 * content goes, as CIS XML, to the adapter through the local agent
 * (AdapterMBean.invokeWebServiceOperation), together with the session ID of an optional
 * sessionID header, and the adapter's reply comes back as the &lt;operation&gt;Response element.
 * An exception of the adapter becomes a SOAP fault.
 */
public class AdapterWebService {

    public void invoke(SOAPEnvelope request, SOAPEnvelope response) throws Exception {
        SOAPService service = MessageContext.getCurrentContext().getService();
        String portType = (String) service.getOption("portType");
        String instanceID = (String) service.getOption("instanceID");

        SOAPBodyElement body = request.getFirstBody();
        String operationName = body.getLocalName();
        SOAPHeaderElement header = request.getHeaderByName(WebServicesConstants.CIS_NS.getValue(),
                                                           WebServicesConstants.SESSION_ID.getValue());
        String sessionID = header == null ? null : header.getValue();

        AdapterMBean adapter = CISAdapterManager.getInstance().getAdapter(portType, instanceID);
        String resXML = adapter.invokeWebServiceOperation(operationName,
                                                          WebServicesUtil.convertSoapToCISResponse(body),
                                                          sessionID);
        String soapXML = WebServicesUtil.convertCISResponseToSoap(operationName, resXML);
        response.addBodyElement(new SOAPBodyElement(new ByteArrayInputStream(soapXML.getBytes("UTF-8"))));
    }
}
