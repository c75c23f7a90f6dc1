package com.i2.cis.api.connector;

import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.connector.CISManagedConnectionFactory;

import java.util.Collections;
import java.util.List;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * Hands out CIS connections. Used in an application server, the container's connection
 * manager allocates them; used stand-alone (the constructors that name the agent), a
 * CISConnectionManager makes a new physical connection for every request.
 */
public class CISConnectionFactory implements ConnectionFactory {

    private ConnectionManager cxManager;
    private CISManagedConnectionFactory mcf;
    private Reference reference;

    /**
     * A factory for the agent(s) that cisregistry.properties names.
     */
    public CISConnectionFactory() throws ResourceException {
        this(new CISConnectionManager(), new CISManagedConnectionFactory());
    }

    /**
     * @param server the agent as "host" or "host:port"
     */
    public CISConnectionFactory(String server) throws ResourceException {
        this(new CISConnectionManager(), new CISManagedConnectionFactory(server));
    }

    public CISConnectionFactory(MachinePortPair server) throws ResourceException {
        this(Collections.singletonList(server));
    }

    /**
     * @param agentMachinePortList MachinePortPairs of the agents; with more than one the
     *        connections fail over from one agent to the next
     */
    public CISConnectionFactory(List agentMachinePortList) throws ResourceException {
        this(new CISConnectionManager(), new CISManagedConnectionFactory(agentMachinePortList));
    }

    public CISConnectionFactory(ConnectionManager cxManager, CISManagedConnectionFactory mcf) {
        this.cxManager = cxManager;
        this.mcf = mcf;
    }

    /**
     * @param spec a CISConnectionSpec (or CISPersistentConnectionSpec)
     */
    public Connection getConnection(ConnectionSpec spec) throws ResourceException {
        return (Connection) cxManager.allocateConnection(mcf, (ConnectionRequestInfo) spec);
    }

    public Connection getConnection() throws ResourceException {
        throw new NotSupportedException("A CISConnectionSpec naming the port type is required");
    }

    public RecordFactory getRecordFactory() throws ResourceException {
        throw new NotSupportedException("Create CISRecords directly or through CISConnection.getInputRecord");
    }

    public ResourceAdapterMetaData getMetaData() throws ResourceException {
        throw new NotSupportedException("getMetaData not supported");
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    public Reference getReference() {
        return reference;
    }
}
