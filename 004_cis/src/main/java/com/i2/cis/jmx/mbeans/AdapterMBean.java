/*
 * Operations that a remote client runs on one installed adapter: its identity and host, binding
 * choice, start and stop, connect and disconnect, initializer properties, registration with
 * machines, metadata and operations, log output, and its web service. Called through
 * StandardMBeanProxy, a no-argument getter or boolean is-method reads a JMX attribute, a
 * one-argument void setter writes one, and every other method is invoked as an operation.
 */
package com.i2.cis.jmx.mbeans;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.registry.OperationInfo;
import com.i2.cis.webservices.WSDLGenerationException;
import com.i2.cis.webservices.WebServiceException;
import java.util.Collection;
import java.util.List;
import javax.resource.ResourceException;

/**
 * Management interface of an installed adapter, registered as CIS:type=AdapterMBean,portType=..,instanceID=..
 */
public interface AdapterMBean
{
    String getHost();

    /**
     * NoSuchMethodException lets a proxy report an agent whose MBean has no AgentPort attribute:
     * StandardMBeanProxy turns AttributeNotFoundException into it only for methods that declare
     * it.
     */
    int getAgentPort() throws NoSuchMethodException;

    String getInstanceID();

    /**
     * As a one-argument void setter, a proxy call writes the attribute "InstanceID" rather than
     * invoking an operation.
     */
    void setInstanceID(String id);

    String getPortType();

    String getDefaultBindingType();

    Collection getConfiguredBindingTypes() throws AdapterException;

    String getSelectedBindingType() throws AdapterException;

    void setSelectedBindingType(String type) throws AdapterException;

    /**
     * Returns primitive boolean, so a proxy reads the attribute "Running"; the same holds for
     * isConnected, isWebServiceEnabled and isWebServiceActive.
     */
    boolean isRunning();

    void start() throws AdapterException;

    void stop() throws AdapterException;

    boolean isConnected() throws AdapterException;

    void connect() throws AdapterException, OperationException;

    void disconnect() throws AdapterException, OperationException;

    Collection getOperationInitializerProperties() throws AdapterException;

    String getOperationInitializerProperty(String property) throws AdapterException;

    void setOperationInitializerProperty(String property, String value) throws AdapterException;

    void registerAdapterWithMachine(String machine) throws AdapterException;

    void detectCycles(String mach) throws AdapterException;

    void unregisterAdapterFromMachine(String machine) throws AdapterException;

    List getAdapterLineage();

    String getMetadataFileName() throws ResourceException;

    List getPorts() throws ResourceException;

    List getSupportedOperations() throws ResourceException;

    OperationInfo getOperation(String operationName) throws ResourceException;

    LogOutputBuffer getLogOutput() throws AdapterException;

    int getExitStatus();

    String getAdditionalAdapterInfoAsXML() throws AdapterException;

    String getWSDL() throws WSDLGenerationException;

    String getWebServiceURL() throws WebServiceException;

    /**
     * Three parameters, so a proxy sends this as an operation with signature String, String,
     * String.
     */
    String invokeWebServiceOperation(String operation, String inputXML, String sessionId) throws OperationException, WebServiceException;

    void startWebService() throws WebServiceException;

    void stopWebService() throws WebServiceException;

    boolean isWebServiceEnabled();

    boolean isWebServiceActive() throws WebServiceException;
}
