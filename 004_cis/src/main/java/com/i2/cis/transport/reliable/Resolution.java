package com.i2.cis.transport.reliable;

import com.i2.cis.api.connector.CISRecord;

import javax.resource.ResourceException;

/**
 * What a reliable channel found out about an in-doubt interaction: whether its outcome is
 * known, and then its result or its error.
 */
public class Resolution {

    private boolean resolved = false;
    private CISRecord result = null;
    private ResourceException error = null;

    public Resolution() {
    }

    public boolean isResolved() { return resolved; }
    public void setResolved(boolean resolved) { this.resolved = resolved; }

    public CISRecord getResult() { return result; }
    public void setResult(CISRecord result) { this.result = result; }

    public ResourceException getError() { return error; }
    public void setError(ResourceException error) { this.error = error; }
}
