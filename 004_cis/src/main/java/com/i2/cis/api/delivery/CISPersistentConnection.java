package com.i2.cis.api.delivery;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.delivery.ConnectionPersistence;
import com.i2.cis.delivery.ConnectionPersistenceFactory;
import com.i2.cis.delivery.persist.Schema;
import com.i2.cis.operation.xml.BaseBinding;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;

/**
 * A <code>CISPersistentConnection</code> CCI <code>Connection</code> to the CIS
 * server.
 * <p>
 * The <code>CISPersistentConnection</code> is associated with a persisted
 * record. Changes such as the channel ID and the subscriptions are written to
 * the connection persistence when they are made.
 * </p>
 */

public class CISPersistentConnection extends CISConnection implements
        ConnectionEventListener {
    private static int DEFAULT_SUBSCRIPTIONS_ARRAY_SIZE = 5;

    /**
     * This represents the persistent connection ID of this object
     */
    private String connectionID;

    /**
     * This describes the current status of the connection
     */
    private int status;

    /**
     * Connection persistence used to store connection on
     */
    private ConnectionPersistence persistence;

    /**
     * Channel ID currently associated with this connection, may be null if
     * nothing has been assigned.
     */
    private String channelID = null;

    /**
     * Vector of ConnectionEventListener's subscribing to events about this
     * connection.
     */
    Vector listeners = new Vector();

    /**
     * When this is true this connection is considered to autoacknowledge all of
     * it's interactions.
     */
    boolean autoAcknowledge = false;

    /**
     * Flag telling whether this connection is new.
     */

    boolean isNew = true;

    /**
     * List of the operation names this connection is subscribed to.
     */
    List subscriptions = null;

    /**
     * Valid status for persistent connection. When created or after it has been
     * restored it is active
     */
    public static int STATUS_ACTIVE = 0;

    /**
     * Status of a connection after <code>close</code> has been called.
     */
    public static int STATUS_CLOSED = 1;

    /**
     * Builds the connection and binds it to a persisted record. A null connectionID always creates
     * a new record; otherwise the record is restored or created under that ID. The persistence
     * call is expected to fill in connectionID through updateFrom, so the constructor fails if it
     * is still null afterwards.
     */
    public CISPersistentConnection(BaseBinding binding, CISConnectionSpec cSpec,
            String connectionID) throws ResourceException {
        super(binding, cSpec);
        // The cast means the spec passed in must be a CISPersistentConnectionSpec, or a
        // ClassCastException is thrown before any persistence work starts.
        autoAcknowledge = ((CISPersistentConnectionSpec) cSpec)
                .getAutoAcknowledge();

        persistence = ConnectionPersistenceFactory.getConnectionPersistence();
        if ((connectionID == null)) {
            persistence.createConnection(this);
        } else {
            persistence.createOrRestoreConnection(connectionID, this);
        }

        // This checks the field, not the parameter: only the persistence layer can set it, through
        // updateFrom.
        if (this.connectionID == null) {
            throw new ResourceException(
                    "Could not determine connectionID for persistent connection");
        }
    }

    /**
     * Change the current status of the <code>CISPersistentConnection</code> to
     * CLOSED.
     * 
     * @exception ResourceException
     *                failed to close the connection.
     */
    public void close() throws ResourceException {
        // Closing twice is harmless; the status stays CLOSED and super.close still runs each time.
        if (status != STATUS_CLOSED) {
            status = STATUS_CLOSED;
        }
        super.close();
    }

    /**
     * The order matters: the managed connection is destroyed before the persisted record is
     * deleted and the persistence is closed, so the persistence is still open when the record is
     * removed.
     */
    public void destroy() throws ResourceException {
        managedConnection.destroy();
        persistence.deleteConnection(this);
        persistence.close();
    }
    
    /*
     * Java Access Methods for this CISConnection
     */

    /**
     * The identifier for this connection, or null if called before persisted.
     * 
     * @return This connections ID
     */
    public String getConnectionID() {
        return connectionID;
    }

    /**
     * Returns the status of the connection. Can bee ACTIVE or CLOSED.
     * 
     * @return The current connections status.
     */
    public int getConnectionStatus() {
        return status;
    }

    /**
     * Get a list of all the interactions that belong to this connection.
     * 
     * @return A list of all interactions associated with this connection.
     * @throws ResourceException
     */
    public Iterator getInteractions() throws ResourceException {
        return persistence.getInteractions(this);
    }

    /**
     * Get a specific interaction using its persistent ID. The interaction is
     * restored from the persistence of this connection.
     * 
     * @param interactionID
     *            The persistent identifier of the interaction, as returned by
     *            <code>CISPersistentInteraction.getInteractionID()</code>.
     * @return The interaction with the specified id
     */
    public CISPersistentInteraction getInteraction(Integer interactionID)
            throws ResourceException {
        return new CISPersistentInteraction(interactionID, this);
    }

    /*
     * CCI Connection methods
     */

    public Interaction createInteraction() throws ResourceException {
        // A closed connection refuses new interactions, but existing ones can still be looked up
        // through getInteraction and getInteractions.
        if (status == STATUS_CLOSED) {
            throw new ResourceException(
                    "No interactions can be created on a closed connection.");
        }
        CISPersistentInteraction interaction = new CISPersistentInteraction(
                this);
        // Each new interaction takes the connection's channel ID at creation time. A later
        // setChannelID does not change interactions that were already created.
        interaction.setChannelID(channelID);
        persistence.createInteraction(interaction);
        return interaction;
    }

    /**
     * Execute an interaction with the CIS server.
     * 
     * @param interaction
     *            The interaction to execute.
     * @param input
     *            The input message.
     * @return The output message.
     * 
     * @exception ResourceException
     *                if the operation is unsuccessful.
     */
    public Record execute(CISInteraction interaction, Record input)
            throws ResourceException {
        return super.execute(interaction, input);
    }

    /**
     * Requests that the given interaction be resolved by the managed
     * connection. Only persistent interactions can be resolved.
     * 
     * @param completionInteraction
     *            the interaction to resolve.
     * @return The resolved record, or null if the interaction is not a
     *         <code>CISPersistentInteraction</code>.
     * @exception ResourceException
     *                error occurred during interaction processing
     */
    public CISRecord resolve(CISInteraction completionInteraction)
            throws ResourceException {
        // Any other kind of interaction yields null instead of an exception.
        if (completionInteraction instanceof CISPersistentInteraction) {
            return managedConnection
                    .resolve((CISPersistentInteraction) completionInteraction);
        }
        return null;
    }

    /*
     * CIS specific methods.
     */

    public void unregisterReceiver(String operationName)
            throws ResourceException {
        // The subscription is removed and persisted even when no managed connection is attached.
        if (managedConnection != null) {
            managedConnection.unregisterReceiver(operationName);
        }
        removeSubscription(operationName);
    }

    /**
     * Acknowledgement is rejected when the connection auto-acknowledges, or when the interaction
     * is already acknowledged. Both checks come before the managed connection is called.
     */
    public void acknowledge(CISPersistentInteraction interaction)
            throws ResourceException {
        // check that auto acknowledgement is not in place
        if (autoAcknowledge) {
            throw new ResourceException(
                    "Connection uses autoacknowledement cannot acknowledge individual interactions.");
        }
        if (interaction.getAcknowledged()) {
            throw new ResourceException(
                    "This interaction has already been acknowledged");
        }
        managedConnection.acknowledge(interaction);
    }

    /**
     * restore connection based on data stored within struct.
     * 
     * @param struct
     */
    public void updateFrom(Schema.ConnectionStruct struct) {
        // The persistence layer calls this with the stored record. It overwrites autoAcknowledge
        // from the spec and replaces the subscription list with the stored one.
        connectionID = struct.getConnectionID();
        status = struct.getStatus();
        autoAcknowledge = struct.getAutoAcknowledge();
        subscriptions = struct.getSubscriptions();
    }

    /**
     * Readonly, the connection persistence method that is used to manageConnection.
     * 
     * @return the persistence layer for this connection.
     */
    protected ConnectionPersistence getPersistence() {
        return persistence;
    }

    public void addConnectionEventListener(ConnectionEventListener l) {
        listeners.add(l);
    }

    public void removeConnectionEventListener(ConnectionEventListener l) {
        listeners.remove(l);
    }

    /**
     * Return the channel id to which the results from this interaction will
     * arrive
     * 
     * @return the channel ID to be use on this connection's interactions, or
     *         null if none has been assigned.
     */
    public String getChannelID() {
        return channelID;
    }

    /**
     * Sets the channel ID used for new interactions on this connection and
     * persists the connection.
     * 
     * @param channelID
     *            The channelID to set to.
     * @throws ResourceException
     */
    public void setChannelID(java.lang.String channelID)
            throws ResourceException {
        this.channelID = channelID;
        persistence.updateConnection(this);
    }

    /**
     * @return Returns the autoAcknowledge.
     */
    public boolean isAutoAcknowledge() {
        return autoAcknowledge;
    }

    /**
     * @param autoAcknowledge
     *            The autoAcknowledge to set.
     */
    public void setAutoAcknowledge(boolean autoAcknowledge) {
        // Unlike setChannelID, this does not persist the connection; the new value is stored only
        // on the next updateConnection.
        this.autoAcknowledge = autoAcknowledge;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean aNew) {
        isNew = aNew;
    }

    public void updateInteraction(CISPersistentInteraction interaction)
            throws ResourceException {
        // Objects.equals lets two null IDs match, so an interaction on a connection without an ID
        // is not rejected here.
        if (!Objects.equals(interaction.getConnectionID(), connectionID)) {
            throw new ResourceException(
                    "Cannot update interaction. Wrong connectionID");
        }
        persistence.updateInteraction(interaction, null);
    }

    public void setManagedConnection(CISManagedConnection managedConnection) {
        super.setManagedConnection(managedConnection);
        // This connection registers itself as a listener so that it can relay managed-connection
        // events to its own listeners.
        managedConnection.addConnectionEventListener(this);
    }

    public void registerReceiver(String operationName) throws ResourceException {
        // The subscription is recorded only after super.registerReceiver returns. If registration
        // throws, nothing is persisted.
        super.registerReceiver(operationName);
        addSubscription(operationName);
    }

    public void connectionClosed(ConnectionEvent event) {
        // Listeners are called on a copy, so a listener may add or remove listeners during the
        // callback without a ConcurrentModificationException.
        Vector list = (Vector) listeners.clone();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ((ConnectionEventListener) i.next()).connectionClosed(event);
        }
    }

    public void localTransactionStarted(ConnectionEvent event) {
        Vector list = (Vector) listeners.clone();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ((ConnectionEventListener) i.next()).localTransactionStarted(event);
        }
    }

    public void localTransactionCommitted(ConnectionEvent event) {
        Vector list = (Vector) listeners.clone();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ((ConnectionEventListener) i.next())
                    .localTransactionCommitted(event);
        }
    }

    public void localTransactionRolledback(ConnectionEvent event) {
        Vector list = (Vector) listeners.clone();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ((ConnectionEventListener) i.next())
                    .localTransactionRolledback(event);
        }
    }

    public void connectionErrorOccurred(ConnectionEvent event) {
        Vector list = (Vector) listeners.clone();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ((ConnectionEventListener) i.next()).connectionErrorOccurred(event);
        }
    }

    /**
     * The list is created lazily on first use. Duplicates are not checked, so registering the same
     * operation twice stores it twice.
     */
    public void addSubscription(String operation) throws ResourceException {
        if (subscriptions == null) {
            subscriptions = new LinkedList();
        }

        subscriptions.add(operation);
        persistence.updateConnection(this);
    }

    /**
     * Remove the given operation from the subscriptions of this connection and
     * persist the connection.
     * 
     */
    public void removeSubscription(String operation) throws ResourceException {
        // List.remove removes only the first match. The connection is persisted even if the list
        // was null or had no match.
        if (subscriptions != null) {
            subscriptions.remove(operation);
        }
        persistence.updateConnection(this);
    }

    /**
     * This returns the live list, or null if nothing has been subscribed or restored.
     */
    public List getSubscriptions() {
        return subscriptions;
    }
}
