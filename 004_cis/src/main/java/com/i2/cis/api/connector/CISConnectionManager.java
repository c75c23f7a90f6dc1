package com.i2.cis.api.connector;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * The connection manager of a CIS connection factory used outside an application server:
 * every request gets a new physical connection, released when its handle is closed. No
 * pooling: a closed managed connection has given up its transport.
 */
public class CISConnectionManager implements ConnectionManager, Serializable {

    public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo info)
        throws ResourceException {
        ManagedConnection mc = mcf.createManagedConnection(null, info);
        return mc.getConnection(null, info);
    }
}
