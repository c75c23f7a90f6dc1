package com.i2.cis.api.client;

import com.i2.cis.api.connector.CISRecord;

import java.io.Serializable;

import javax.resource.ResourceException;

/**
 * The outcome of a persistent call: which client, instance and interaction it was, its
 * status (an InteractionStatus code), and its result or the exception it ended with.
 */
public class InvocationResult implements Serializable {

    private String clientID;
    private String instanceID;
    private Integer interactionID;
    private int status;
    private CISRecord result;
    private ResourceException exception;

    public InvocationResult() {
    }

    public String getClientID() { return clientID; }
    public void setClientID(String clientID) { this.clientID = clientID; }

    public String getInstanceID() { return instanceID; }
    public void setInstanceID(String instanceID) { this.instanceID = instanceID; }

    public Integer getInteractionID() { return interactionID; }
    public void setInteractionID(Integer interactionID) { this.interactionID = interactionID; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public CISRecord getResult() { return result; }
    public void setResult(CISRecord result) { this.result = result; }

    public ResourceException getException() { return exception; }
    public void setException(ResourceException exception) { this.exception = exception; }
}
