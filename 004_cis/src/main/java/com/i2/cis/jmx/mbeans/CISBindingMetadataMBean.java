package com.i2.cis.jmx.mbeans;

import com.i2.cis.jmx.exceptions.MBeanServerException;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.registry.OperationInfo;
import java.util.List;

/**
 * Management interface of the agent's binding registry (CIS:MetatadataType=Binding), read by the agent registry of clients.
 */
public interface CISBindingMetadataMBean
{
    BaseBinding getBinding(String portType, String instanceID) throws MBeanServerException;

    String getRegistryType();

    List getPorts() throws MBeanServerException;

    List getSupportedOperations(String portName, String instanceID) throws MBeanServerException;

    OperationInfo getOperation(String portName, String instanceID, String operationName) throws MBeanServerException;

    boolean isValid();
}
