package com.i2.cis.api.connector;

import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.transport.CISTransportUtil;
import com.i2.cis.util.LogCategory;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.Record;
import javax.resource.cci.ResultSetInfo;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.security.PasswordCredential;

/**
 *  An implementation class for a CIS Connection.
 *
 */

public class CISConnection implements Connection {
    private static final LogCategory LOG = new LogCategory(
            CISConnection.class);
    
    /**
     * The WSDL binding from client to adapter
     */
    protected BaseBinding binding = null;

    /**
     * The managed connection reference.
     */
    protected CISManagedConnection managedConnection = null;
    
    /**
     * A unique session ID. This gets set on the interaction spec
     * when the client calls execute.
     */
    protected String sessionId = null;
    
    /**
     * transaction control for this connection.
     */
    protected boolean autoCommit;

    
    /**
     * The CISConnectionSpec that was used for this connection.
     */
    protected CISConnectionSpec connectionSpec;
    
    /**
     * Utility ctor
     */
    protected CISConnection() {     
    }

    /**
     * Each connection gets a fresh session ID here; a non-null ID is what close() treats as open.
     */
    public CISConnection(BaseBinding binding, CISConnectionSpec connectionSpec) {
        this.binding = binding;
        this.connectionSpec = connectionSpec;
        sessionId = CISTransportUtil.generateSessionId();
    }
    
    public BaseBinding getBinding() { return binding; }
    public CISConnectionSpec getConnectionSpec() { return this.connectionSpec; }

    /**
     * Execute an CIS interaction. This can only be invoked
     * with a CISInteractionSpec.
     */
    public Record execute(CISInteraction interaction, Record record)
        throws ResourceException {
        // Cast fails with ClassCastException unless the interaction was built with a
        // CISInteractionSpec.
        CISInteractionSpec interactionSpec = (CISInteractionSpec)
            interaction.getInteractionSpec();
        // Stamping the session ID on the spec lets the transport tie the message to this
        // connection; after close() this writes null.
        interactionSpec.setSessionId(sessionId);
        // Needs setManagedConnection() to have run first, or this throws NullPointerException; the
        // record must be a CISRecord.
        return managedConnection.getTransport().execute(interaction, connectionSpec, (CISRecord)record, binding);
    }

    /**
     * The CCI form taking only an InteractionSpec always fails; callers must go through
     * createInteraction() so the call reaches the CISInteraction overload above, which stamps the
     * session ID.
     */
    public Record execute(InteractionSpec interactionSpec,
            Record record) throws ResourceException {
        throw new ResourceException("Not supported. Create an interaction from this " +
                "connection and call execute on the interaction");
    }

    public void setManagedConnection(CISManagedConnection conn) {
        managedConnection = conn;
    }
    
    /**
     * Closes the connection. Sends a connection closed event to the AS
     */
    public void close() throws ResourceException {
        // A null session ID means the connection was closed already or never opened, so a second
        // close() fails here instead of sending a second CONNECTION_CLOSED event.
        if (sessionId == null) {
            throw new ResourceException("bad call to CISConnection.close(). Connection is not open.");
        }
        // Cleared before the event is sent so the connection reads as closed even if sendEvent
        // throws.
        sessionId = null;
        // The managed connection must be set, or this throws NullPointerException after the ID was
        // cleared.
        managedConnection.sendEvent(ConnectionEvent.CONNECTION_CLOSED, null, this);
    }

    public ResultSetInfo getResultSetInfo() throws ResourceException {
        throw new NotSupportedException("getResultSetInfo not supported");
    }
    
    public ConnectionMetaData getMetaData() {
        return new CISConnectionMetaData();
    }

    public LocalTransaction getLocalTransaction()
        throws ResourceException {
        throw new NotSupportedException("LocalTransactions not supported.");
    }

    public Interaction createInteraction() throws ResourceException {
        return new CISInteraction(this);
    }

    /**
     * Returns null when no managed connection or credential is attached, not an empty name.
     */
    public String getUserName() {
        if (managedConnection != null) {
            PasswordCredential passwordCredential = 
                managedConnection.getPasswordCredential(); 
            if (passwordCredential != null) {
             return passwordCredential.getUserName();
            }
        }
        return null;
    }

    public boolean getAutoCommit() { return autoCommit; }
    
    public void setAutoCommit(boolean autoCommit) { 
        this.autoCommit = autoCommit; 
    }
    
    /**
     * Gets an input record for the given operation.
     */
    public CISRecord getInputRecord(String operation) {
        PortType pt = binding.getPortType();
        
        // An unknown operation name gives a record with no object class and no metadata type
        // rather than an exception.
        PortType.Operation operationObj = pt.getOperation(operation);
        
        Class jclass = null;
        
        CISRecord ret = new CISRecord();
        
        if (operationObj != null) {
            jclass = operationObj.getInput();
            ret.setMetadataType(operationObj.getInputType());
        }
        
        // jclass stays null when the operation is not found.
        ret.setObjectClass(jclass);
                
        return ret;
    }

    /**
     * Registers a receiver for the given operation on the underlying connection.
     */
    public void registerReceiver(String operationName) throws ResourceException {
        // Fails early with a ResourceException instead of a NullPointerException when no managed
        // connection is set.
        if (managedConnection == null) {
            throw new ResourceException("Underlying connection is null. Can't registerReceiver.");
        }
        managedConnection.registerReceiver(operationName);
    }

    public void setSessionId(String id) { sessionId = id; }

    /**
     * Gets the unique session ID that is used by message bodies
     * being sent through this connection.
     */
    public String getSessionID() { return sessionId; }
    /**
     * Both this and getInstanceID() throw NullPointerException on a connection made with the
     * no-argument constructor, whose binding is null.
     */
    public String getPortType() { return binding.getPortType().getName(); }
    public String getInstanceID() { return binding.getInstanceID(); }
    /**
     * A connection with no managed connection always tests as false.
     */
    public boolean test() { return (managedConnection != null) ? managedConnection.test() : false; }
}
