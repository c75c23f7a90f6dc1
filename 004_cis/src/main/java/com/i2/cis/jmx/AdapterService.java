/*
 * Declares what a client can ask of a running adapter over RMI: connect and disconnect it, read
 * and set its operation initializer properties, read its WSDL, URL and binding type, start, stop
 * and call its web service, test it and stop it. Being a java.rmi.Remote interface, every method
 * declares RemoteException for failures of the remote call itself, alongside the adapter's own
 * checked exceptions.
 */
package com.i2.cis.jmx;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.webservices.WSDLGenerationException;
import com.i2.cis.webservices.WebServiceException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The remote service of a running adapter, bound as "CIS::AdapterService::portType::instanceID"
 * in the agent's RMI registry. Its methods are those of {@link AdapterServiceImpl_Stub}.
 */
public interface AdapterService extends Remote
{
    void connect() throws OperationException, AdapterException, RemoteException;

    void disconnect() throws OperationException, AdapterException, RemoteException;

    String getAdditionalAdapterInfoAsXML() throws RemoteException;

    Collection getOperationInitializerProperties() throws RemoteException;

    String getOperationInitializerProperty(String key) throws AdapterException, RemoteException;

    String getSelectedBindingType() throws RemoteException;

    String getWSDL() throws WSDLGenerationException, RemoteException;

    String getWebServiceURL() throws SystemConfigurationException, RemoteException;

    /**
     * The operation name, document type and input document go in as strings, and the reply comes
     * back as a single string.
     */
    String invokeWebServiceOperation(String operationName, String docType, String inputDocument)
            throws OperationException, RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isWebServiceActive() throws RemoteException;

    boolean isWebServiceEnabled() throws RemoteException;

    void setOperationInitializerProperty(String key, String value) throws AdapterException, RemoteException;

    void startWebService() throws WebServiceException, RemoteException;

    void stop() throws AdapterException, RemoteException;

    void stopWebService() throws WebServiceException, RemoteException;

    boolean test() throws NoSuchMethodException, RemoteException;
}
