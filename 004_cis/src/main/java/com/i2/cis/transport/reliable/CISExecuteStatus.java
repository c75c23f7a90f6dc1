/*
 * Extends ExecuteStatus with the result record and the underlying error. CISTransportReliable
 * reads getResult when hasErrors is false. When hasErrors is true it throws getLastError if set,
 * and otherwise builds an exception from the error message.
 */
package com.i2.cis.transport.reliable;

import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.ExecuteStatus;

import javax.resource.ResourceException;

/**
 * Extended execution status - returned by invoke and resolve calls on unreliable channel sources.
 */
public class CISExecuteStatus extends ExecuteStatus {
    private ResourceException lastError;
    private CISRecord result;

    public CISExecuteStatus() {
        super();
    }

    public CISExecuteStatus(ExecuteStatus other) {
        super(other);
    }

    public CISRecord getResult() {
        return result;
    }

    public void setResult(CISRecord result) {
        this.result = result;
    }

    public ResourceException getLastError() {
        return lastError;
    }

    public void setLastError(ResourceException lastError) {
        this.lastError = lastError;
    }
}
