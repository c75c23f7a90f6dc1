package com.i2.cis.api.client;

import com.i2.cis.connector.client.SimpleClient;

/**
 * Creates the clients of the CIS client API.
 */
public class CISClientFactory {

    private CISClientFactory() {
    }

    public static CISClient createClient(String portType, String userName, String password) {
        return new SimpleClient(portType, userName, password);
    }
}
