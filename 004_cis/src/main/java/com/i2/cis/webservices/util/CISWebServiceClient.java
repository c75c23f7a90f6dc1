package com.i2.cis.webservices.util;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.webservices.WebServiceException;
import com.i2.cis.xml.JDOMUtil;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.utils.Options;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is used to make the SOAP calls to the CIS web service.
 * <p>
 * The CIS native XML request is transformed into a SOAP request, and the SOAP response
 * is transformed back into a CIS native XML response. Faults reported by the service are
 * rethrown as OperationException when they carry an operation exception, otherwise as
 * WebServiceException.
 */

public class CISWebServiceClient
{
	/**
	 * Holds the fully qualified class name that callOperation searches for in a fault string to
	 * tell operation failures from other faults.
	 */
	private static String OPERATION_EXCEPTION_CLASS 
		= OperationException.class.getName(); //$NON-NLS-1$

	private static final LogCategory LOG =
	  new LogCategory(CISWebServiceClient.class);
	
	public CISWebServiceClient()
	{
	   // Just a utility class 
	}

	/**
	 * Sends cisReqXML to serviceURL as a document/literal SOAP message and returns the CIS XML
	 * response, or null when the reply is empty or not a Vector.
	 */
	public static String callOperation( 
		String serviceURL, 
		String operationName, 
		String cisReqXML
		) throws WebServiceException, OperationException
	{
		try 
		{
			SOAPBodyElement[] input = null;
			String soapReq = null;
			Call call = null;

			try
			{
				//options without command-line arguments
				Options opts = new Options(new String[]{});
		
				//Set the Service URL
				opts.setDefaultURL(serviceURL);

				//create a new service endpoint for the URL
				//get the call object for web service request
				soapReq = WebServicesUtil.convertCISRequestToSoap(operationName, cisReqXML);
				Service service = new Service();
				call = (Call) service.createCall();

				//set parameters in the request object
				call.setOperationStyle(Style.MESSAGE);
				call.setOperationUse(Use.LITERAL);
				// Setting the endpoint through Options puts the URL in the form Axis expects; a
				// malformed URL counts as a configuration error.
				call.setTargetEndpointAddress(new URL(opts.getURL()));
			}
			catch (MalformedURLException e)
			{
				throw new SystemConfigurationException(e.getMessage(), e);
			}
			// Now create the SOAP body elements out of the incoming XML document
			input = new SOAPBodyElement[1];
			// The converted request is parsed into a DOM because the call is sent as a single
			// SOAPBodyElement built from its root element.
			DOMParser dom = new DOMParser();
			// SOAP messages carry no DTD; refuse them to keep external entities out
			dom.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
			dom.parse(new InputSource(new StringReader(soapReq)));
			Document doc = dom.getDocument(); 
			input[0] = new SOAPBodyElement(doc.getDocumentElement());

			call.setOperationName(operationName);
			Object response = null;
			try
			{
				response = call.invoke(input);
			}
			catch (RemoteException e)
			{
				if (!(e instanceof AxisFault))
				{
					throw new WebServiceException(e.getMessage(), e);
				}
				// Check if the fault carries an operation exception
				// if it does, get the OperationException and throw it out
				AxisFault af = (AxisFault)e;
				// An AxisFault with an empty fault string is rethrown as WebServiceException.
				String faultString = af.getFaultString();
				if (!StringUtil.isEmpty(faultString))
				{
					// Any fault string naming the OperationException class is surfaced as an
					// OperationException; all other faults become WebServiceException.
					int index = faultString.indexOf(OPERATION_EXCEPTION_CLASS);
					if (index != -1)
					{
						String trace = faultString.substring(index, faultString.length());
						throw new OperationException(trace);
					}
					else
					{
						throw new WebServiceException(e.getMessage(), e);
					}
				}
				throw new WebServiceException(e.getMessage(), e);
			}

			String cisResXML = null;
			// Convert the soap response to CIS XML response
			if ((response != null) && (response instanceof Vector))
			{
				Vector resp = (Vector)response;
				if (resp.size() > 0)
				{
			     	cisResXML = WebServicesUtil.convertSoapToCISResponse((SOAPBodyElement)resp.get(0));
				}
			}
			// The response is pretty-printed only when info logging is on, so the extra parse is
			// skipped otherwise.
			if (LOG.isInfoEnabled())
			{
				if (!StringUtil.isBlank(cisResXML))
				{
					LOG.info("Got response \n" + JDOMUtil.prettyPrint(cisResXML));
				}
				else
				{
					LOG.info("Got null response.");
				}
			}
			return cisResXML;
		} 
		catch (ServiceException e) 
		{
			// Thrown if the call could not be created
			throw new WebServiceException(e.getMessage(), e);
		} 
		catch (SAXException e) 
		{
			throw new WebServiceException(e.getMessage(), e);
		} 
		catch (IOException e) 
		{
			throw new WebServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Command-line entry point; the response is logged by callOperation, not printed here.
	 */
	public static void main( String[] args) throws IOException, OperationException, WebServiceException
	{
		// With the wrong argument count it exits with status -1 before any call is made.
		if (args.length != 3)
		{
			System.err.print("Usage : java com.i2.cis.webservices.util.CISWebServiceClient <cis webservice endpoint url> <operationName> <cis message file name>");
			System.exit(-1);
		}
		CISWebServiceClient.callOperation(args[0], args[1], FileUtil.readFile(args[2]));
	}

}
