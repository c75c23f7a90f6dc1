package com.i2.cis.registry;

import java.io.Serializable;

/**
 * An operation of a port type and the CCI interaction verb that calls it
 * (javax.resource.cci.InteractionSpec SYNC_SEND, SYNC_SEND_RECEIVE or SYNC_RECEIVE).
 */
public class OperationInfo implements Serializable {

    static final long serialVersionUID = 1L;

    private String operationName;
    private int interactionVerb;

    public OperationInfo(String operationName, int interactionVerb) {
        this.operationName = operationName;
        this.interactionVerb = interactionVerb;
    }

    public String getOperationName() {
        return operationName;
    }

    public int getInteractionVerb() {
        return interactionVerb;
    }

    public String toString() {
        return operationName + " (verb " + interactionVerb + ")";
    }
}
