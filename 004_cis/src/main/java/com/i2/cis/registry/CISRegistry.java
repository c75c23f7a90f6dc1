package com.i2.cis.registry;

import com.i2.cis.operation.xml.BaseBinding;

import java.util.List;

import javax.resource.ResourceException;

/**
 * The binding metadata of the adapters that a registry knows.
 */
public interface CISRegistry {

    /**
     * @param instanceID null or "*" for any running instance
     */
    BaseBinding getBinding(String portType, String instanceID) throws ResourceException;

    /**
     * @return a List of {@link PortInfo}
     */
    List getPorts() throws ResourceException;

    /**
     * @return a List of {@link OperationInfo}
     */
    List getSupportedOperations(String portType, String instanceID) throws ResourceException;

    OperationInfo getOperation(String portType, String instanceID, String operationName) throws ResourceException;

    boolean isValid();

    String getRegistryType();
}
