package com.i2.cis.api.connector;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;

/**
 * Information about the CIS resource adapter behind a connection. The user is not known
 * here; CISConnection.getUserName gives it.
 */
public class CISConnectionMetaData implements ConnectionMetaData {

    public String getEISProductName() throws ResourceException {
        return "i2 Integration Resource Adapter";
    }

    public String getEISProductVersion() throws ResourceException {
        return "6.0";
    }

    public String getUserName() throws ResourceException {
        return null;
    }
}
