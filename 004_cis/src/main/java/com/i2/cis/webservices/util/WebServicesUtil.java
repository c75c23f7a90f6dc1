package com.i2.cis.webservices.util;

import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.CISSettingsConstants;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.webservices.WebServiceException;
import com.i2.cis.webservices.WebServicesConstants;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.utils.DOM2Writer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class for storing those utility functions that are used across the web services application
 */

public class WebServicesUtil 
{
	private static final String LOCALHOST = "localhost"; //$NON-NLS-1$

	private static final String LOCALHOST_IP = "127.0.0.1"; //$NON-NLS-1$

	/**
	 * Gets the WSDL URL of the specified web service.
	 * @param serviceName the web service name.
	 * @param portType the service port type
	 * @param instanceID the instance ID
	 * @return the WSDL URL of the specified web service
	 */
	public static String getWSDLImplURL(
        String serviceName, String portType, String instanceID)
	{
		return getWebServiceURL(serviceName, portType, instanceID) + "?WSDL"; //$NON-NLS-1$
	}
	
	/**
	 * Gets the URL of the specified web service.
	 * @param serviceName the name of the service.
	 * @param portType the name of the service port type
	 * @param instanceID the instance ID
	 * @return the URL of the specified web service
	 */
    public static String getWebServiceURL(
        String serviceName, String portType, String instanceID)
	{
		CISSettings settings = CISSettings.getInstance();
		String wsURL = settings.getSettingAsString(CISSettingsConstants.WEB_SERVICES_APP_URL);
		if (StringUtil.isBlank(wsURL))
		{
		   throw new SystemConfigurationException(
		      "Setting " + CISSettingsConstants.WEB_SERVICES_APP_URL.getValue() + " for WebServices URL not specified in settings.xml");
		}
	    // Loopback names are replaced with the machine name so the URL also resolves from other
	    // hosts.
	    wsURL = StringUtil.searchAndReplace(wsURL, LOCALHOST, ContextHelper.getLocalMachineName());
	    wsURL = StringUtil.searchAndReplace(wsURL, LOCALHOST_IP, ContextHelper.getLocalMachineName());

		// Set the endpoint to be wsURL/services/<ServiceName>-<instanceID>

	    if (!wsURL.endsWith("/")) //$NON-NLS-1$
		{
	      wsURL = wsURL + "/"; //$NON-NLS-1$
	    }
		// use the default instance if none is given
		if (instanceID == null) 
		{
			instanceID = ContextHelper.getDefaultInstanceID();
		}

		// append service name
		wsURL = wsURL + "services/" + getServiceInstanceName(serviceName, instanceID); //$NON-NLS-1$
	    return wsURL ;
	}

	/**
	 * Converts a SOAP message body element to a CIS native XML response.
	 * @param body SOAPBodyElement to convert
	 * @return CISXMLResponse
	 * @throws WebServiceException thrown if any error is encountered while converting the SOAP message
	 */
	public static String convertSoapToCISResponse(SOAPBodyElement body)
		throws WebServiceException
	{
		try
		{
			// Any failure while building the DOM, including a null body, is wrapped as
			// WebServiceException.
			return WebServicesUtil.convertSoapToCISResponse(body.getAsDocument());
		} 
		catch (Exception e) 
		{
			throw new WebServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Converts a DOM representation to a String representation.
	 * @param doc the Document to convert
	 * @return String representation of the Document
	 */
	public static String convertSoapToCISResponse(Document doc)
	{  
		StringWriter sw = new StringWriter();
		// The document element is passed as the root so that only it is renamed to CISDocument
		// during printing.
		print (doc, new PrintWriter(sw), doc.getDocumentElement());
		return sw.toString();
	}

	/**
	 * Renders the specified DOM node into a PrintWriter.
	 * @param node the DOM node to render
	 * @param out the PrintWriter to render to
	 * @param rootElement root element of the XML doc
	 */
	public static void print(Node node, PrintWriter out, Element rootElement)
	{
		// is there node?
		if (node == null) 
		{
			return;
		}
		boolean hasChildren = false;

		// handle different kinds of nodes
		int type = node.getNodeType();
		switch (type) 
		{
			// print document
			case Node.DOCUMENT_NODE: 
			{
				NodeList children = node.getChildNodes();
				if (children != null) 
				{
					int len = children.getLength();
					for (int i = 0; i < len; i++) 
					{
				  		print(children.item(i), out, rootElement);
					}
				}
				break;
			}

			// print element
			case Node.ELEMENT_NODE: 
			{
				out.print('<');
				printElemName(node, rootElement,out);

				NodeList children = node.getChildNodes();
				if (children != null) 
				{
					int len = children.getLength();
					// An element with no children is written as a self-closing tag, so an empty
					// element never gets a separate closing tag.
					hasChildren = (len > 0);
					if(hasChildren)
					{
						out.print('>');
					}

					for (int i = 0; i < len; i++) 
					{
				  		print(children.item(i), out,rootElement);
					}
				}
				else
				{
					hasChildren = false;
				}
				
				if(!hasChildren)
				{
					out.print ("/>"); //$NON-NLS-1$
				}
				break;
			}

			// print text
			case Node.TEXT_NODE: 
			{
				// Text is escaped so that characters such as '<' and '&' stay well formed in the
				// output.
				out.print(DOM2Writer.normalize(node.getNodeValue()));
				break;
			}
		}

		// print ending element tag (if necessary)
		if (type == Node.ELEMENT_NODE) 
		{
			if(hasChildren)
			{
				out.print("</"); //$NON-NLS-1$
				printElemName(node,rootElement, out);
				out.print('>');
				hasChildren = (false);
			}
		}
	}

	/**
	 * Prints the element name.
	 * @param node the DOM node to render
	 * @param rootElement root element of the XML doc
	 * @param out PrintWriter to render to 
	 */
	private static void printElemName(Node node, Element rootElement, PrintWriter out)
	{
		// Only the root takes the fixed name CISDocument; every other element uses its local name,
		// so namespace prefixes are dropped.
		if(node.equals(rootElement))
	   	{
	  		out.print("CISDocument"); //$NON-NLS-1$
	   	}
		else
		{
			out.print(node.getLocalName());
		}
	}

	/**
	 * Converts the CIS native XML response to a SOAP response.
	 * @param operationName the name of the operation
	 * @param resXML the CIS native XML response
	 * @return the converted SOAP response
	 */
	public static String convertCISResponseToSoap(String operationName, String resXML)
	{
		// A null response still needs a SOAP body, so an AckOk element is returned, for example
		// "<SubmitAckOkResponse xmlns=...><AckOk>OK</AckOk></SubmitAckOkResponse>".
		if (resXML == null) 
		{
			// Manufacture a dummy AckOk Response 
			return "<" + operationName + "AckOkResponse" + " xmlns=\"" + WebServicesConstants.CIS_NS.getValue() + "\">" + "" + "<AckOk>OK</AckOk>" + "</" + operationName + "AckOkResponse>"; //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-5$ //$NON-NLS-4$
		}
		
		// Replace the CIS root elements with SOAP ones
		resXML = StringUtil.searchAndReplace(resXML, 
			WebServicesConstants.CIS_ROOT_OPENTAG.getValue(), 
			"<" + operationName + "Response" + " xmlns=\"" + WebServicesConstants.CIS_NS.getValue() + "\">"); //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
		resXML = StringUtil.searchAndReplace(resXML, 
			WebServicesConstants.CIS_ROOT_CLOSETAG.getValue(), 
			"</" + operationName + "Response>"); //$NON-NLS-1$ //$NON-NLS-2$
		return resXML;
	}
	
	/**
	 * Converts the CIS native XML to SOAP request.
	 * @param operationName the name of the operation
	 * @param reqXML the CIS native XML request
	 * @return the converted SOAP request
	 */
	public static String convertCISRequestToSoap(String operationName, String reqXML)
	{
		// Replace the CIS root elements with SOAP ones
		String resXML = StringUtil.searchAndReplace(reqXML, 
			WebServicesConstants.CIS_ROOT_OPENTAG.getValue(), 
			"<" + operationName + " xmlns=" + "\"" + WebServicesConstants.CIS_NS.getValue() + "\">"); //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
		resXML = StringUtil.searchAndReplace(resXML, 
			WebServicesConstants.CIS_ROOT_CLOSETAG.getValue(), 
			"</" + operationName + ">"); //$NON-NLS-1$ //$NON-NLS-2$
	   return resXML;
	}
	
	/**
	 * Get the service instance name.
	 * @param serviceName service name
	 * @param instanceID the instance exposing the service
	 * @return service instance name
	 */
	public static String getServiceInstanceName(String serviceName, String instanceID) 
	{
		// Joins with a hyphen, for example "Foo" and "1" give "Foo-1", which must match the
		// deployed service path.
		return serviceName + "-" + instanceID; //$NON-NLS-1$
	}
}
