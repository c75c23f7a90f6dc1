package com.i2.cis.api.connector;

import javax.resource.cci.InteractionSpec;

/**
 * Describes one call on a CIS connection: the operation (function) name, the verb
 * (SYNC_SEND, SYNC_SEND_RECEIVE or SYNC_RECEIVE) and the timeout in milliseconds (-1 waits
 * forever). The connection stamps its session ID on the spec when the call is executed.
 *
 * @see javax.resource.cci.InteractionSpec
 */
public class CISInteractionSpec implements InteractionSpec {

    private String functionName = null;
    private int interactionVerb = SYNC_SEND_RECEIVE;
    private long executionTimeout = -1;
    private String sessionId = null;
    private int numRetries = 0;
    private long waitInterval = 0;

    public CISInteractionSpec() {
    }

    public CISInteractionSpec(int interactionVerb, String functionName) {
        this.interactionVerb = interactionVerb;
        this.functionName = functionName;
    }

    public String getFunctionName() { return functionName; }
    public void setFunctionName(String functionName) { this.functionName = functionName; }

    public int getInteractionVerb() { return interactionVerb; }
    public void setInteractionVerb(int interactionVerb) { this.interactionVerb = interactionVerb; }

    public long getExecutionTimeout() { return executionTimeout; }
    public void setExecutionTimeout(long executionTimeout) { this.executionTimeout = executionTimeout; }

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    /**
     * Retries of an unreliable persistent call; 0 or less takes the transport's default.
     */
    public int getNumRetries() { return numRetries; }
    public void setNumRetries(int numRetries) { this.numRetries = numRetries; }

    /**
     * Milliseconds between retries of an unreliable persistent call; 0 or less takes the
     * transport's default.
     */
    public long getWaitInterval() { return waitInterval; }
    public void setWaitInterval(long waitInterval) { this.waitInterval = waitInterval; }

    public String toString() {
        return "functionName=" + functionName + ", interactionVerb=" + interactionVerb
            + ", executionTimeout=" + executionTimeout;
    }
}
