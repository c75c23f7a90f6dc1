package com.i2.cis.api.delivery;

import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.delivery.persist.Schema;
import com.i2.cis.transport.reliable.CISExecuteStatus;
import com.i2.cis.util.BugException;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;

/**
 * This class represents a persistent interaction. Interactions are always
 * associated with a connection and a channel. The state of the interaction is
 * recorded through the persistence of its connection.
 */
public class CISPersistentInteraction extends CISInteraction implements
        InteractionStatus {
    /**
     * Set on the first execute. After that, further execute calls are refused, so each interaction
     * runs at most one operation.
     */
    boolean invoked = false;

    /**
     * The initial true value makes setStatus a no-op. Constructors and restores that must set the
     * status write the field directly or clear this flag first.
     */
    boolean statusResolved = true;

    /**
     * The persistent unique ID allocated to this interaction. This can be used
     * to restore this interaction or obtain its state.
     */
    private Integer interactionID;

    /**
     * The channelID currently associated with this interaction
     */
    private String channelID = null;

    /**
     * The status of this persistent interaction. This status is used to
     * determine the interaction's current state.
     */
    private int status;

    /**
     * Whether the operation of this interaction was delivered.
     */
    private boolean delivered = false;

    /**
     * The detail of the status if there were errors or failures
     */
    private CISExecuteStatus statusDetail;

    /**
     * The correlation Id associated with this interaction. This only applies in
     * an asynchronous call.
     */
    private String correlationID = null;

    /**
     * The last error recorded for this interaction
     */
    private ResourceException lastError = null;

    private boolean acknowledged = false;

    /**
     * Because statusResolved starts true, setStatus would have no effect here, so the CREATED
     * status is written to the field directly.
     */
    protected CISPersistentInteraction(CISPersistentConnection conn) {
        super(conn);
        status = InteractionStatus.STATUS_CREATED;
    }

    /**
     * This creates an interaction based on the data that is stored into the
     * persistent mechnaism.
     * 
     * @param interactionID
     *            The identifier of the interaction. Provide a means of
     *            restoring any interaction state.
     * @param conn
     *            The connection that is associated with this interaction.
     * @throws ResourceException
     */
    protected CISPersistentInteraction(java.lang.Integer interactionID,
            CISPersistentConnection conn) throws ResourceException {
        this(conn);
        this.interactionID = interactionID;
        // Restoring goes through updateFrom, which overwrites the fields, including the
        // interactionID assigned just above.
        conn.getPersistence().restoreInteraction(interactionID, this);
    }

    public Record execute(InteractionSpec ispec, Record input)
            throws ResourceException {
        if (!invoked) {
            this.spec = (CISInteractionSpec) ispec;

            preInvoke(input);
            Record result = null;
            ResourceException ex = null;

            try {
                // This is redundant with preInvoke, but it keeps status updates open while the
                // connection executes, so callbacks during execution can set intermediate
                // statuses.
                setStatusResolved(false);
                result = ((CISPersistentConnection) connection).execute(this,
                        input);
            } catch (ResourceException e) {
                ex = e;
            }
            // This always runs, on failure as well, so the final status is persisted before the
            // exception is rethrown.
            postInvoke(ex);
            if (ex != null) {
                throw ex;
            }

            return result;
        } else {
            throw new ResourceException(
                    "This interaction has already executed an operation. Create a new interaction to invoke additional operation");
        }
    }

    private void preInvoke(Record input) throws ResourceException {
        // Set before anything can fail, so an interaction whose persistence update throws still
        // cannot be executed again.
        invoked = true; // note that the operation has executed.
        // Unresolving first is required: setStatus ignores changes while the status is resolved.
        setStatusResolved(false);
        setStatus(InteractionStatus.STATUS_START);
        // record that the method has started
        ((CISPersistentConnection) connection).getPersistence()
                .updateInteraction(this, input);
    }

    private void postInvoke(ResourceException e) throws ResourceException {
        // If something resolved the status during execution, this keeps that status instead of
        // overwriting it with SUCCESS or FAILED.
        if (!getStatusResolved()) {
            if (e != null) {
                setStatus(InteractionStatus.STATUS_FAILED);
            } else {
                setStatus(InteractionStatus.STATUS_SUCCESS);
            }
            setStatusResolved(true);
            ((CISPersistentConnection) connection).getPersistence()
                    .updateInteraction(this, null);
        }
    }

    public void close() {
        super.close();
    }

    /**
     * The persistent identifier of this interaction.
     * 
     * @return The interactionID or null if this interaction has not yet been
     *         persisted.
     */
    public Integer getInteractionID() {
        return interactionID;
    }

    protected void setInteractionID(Integer interactionID) {
        this.interactionID = interactionID;
    }

    public java.lang.String getFunctionName() {
        return spec != null ? spec.getFunctionName() : null;
    }

    public int getInteractionVerb() {
        return spec != null ? spec.getInteractionVerb() : 0;
    }

    /**
     * The status of this interaction, one of the <code>STATUS_</code> codes of
     * <code>InteractionStatus</code>.
     * 
     * @return The current status of this interaction.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status. Ignored while the status is resolved.
     * 
     * @param status
     */
    public void setStatus(int status) {
        // While the status is resolved, changes are silently dropped; call
        // setStatusResolved(false) first to change it.
        if (!statusResolved) {
            this.status = status;
        }
    }

    /**
     * @return Returns the delivered.
     */
    public boolean wasDelivered() {
        return delivered;
    }

    /**
     * @param delivered
     *            The delivered to set.
     */
    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    /**
     * Return the ConnectionID of the connection this interaction belongs to.
     * 
     * @return The connectionID associated with this interaction.
     */
    public String getConnectionID() {
        // Get the parent connection for this interaction
        return ((CISPersistentConnection) connection).getConnectionID();
    }

    /**
     * @return Returns the statusResolved.
     */
    public boolean getStatusResolved() {
        return statusResolved;
    }

    /**
     * @param statusResolved
     *            The statusResolved to set.
     */
    public void setStatusResolved(boolean statusResolved) {
        this.statusResolved = statusResolved;
    }

    public void updateFrom(Schema.InteractionStruct is) {
        interactionID = is.getInteractionID();
        channelID = is.getChannelID();
        // The field is written directly, bypassing setStatus, so the stored status is applied even
        // while the status is resolved.
        status = is.getStatus();
        correlationID = is.getCorrelationID();
        delivered = is.getDelivered();
        acknowledged = is.getAcknowledged();
        // An existing spec, such as one set by execute, takes priority over the stored function
        // name and verb.
        if (spec == null) {
            // no spec set yet, so build it from the stored data
            spec = new CISInteractionSpec();
            spec.setFunctionName(is.getFunctionName());
            spec.setInteractionVerb(is.getInteractionVerb());
        }
    }

    public void persistState() throws ResourceException {
        ((CISPersistentConnection) connection).updateInteraction(this);
    }

    public String getStatusString() {
        return getStatusAsString(status);
    }

    /**
     * Returns the status code an appropriate textual string value
     */
    public static String getStatusAsString(int status) {
        // Only the seven InteractionStatus codes map to text. Any other value, including 0,
        // throws BugException.
        switch (status) {
        case STATUS_CREATED:
            return CREATED;
        case STATUS_START:
            return STARTED;
        case STATUS_FAILED:
            return FAILED;
        case STATUS_SUCCESS:
            return SUCCEEDED;
        case STATUS_INDOUBT:
            return INDOUBT;
        case STATUS_DELIVERED:
            return DELIVERED;
        case STATUS_UNDELIVERABLE:
            return UNDELIVERABLE;
        }
        throw new BugException("Unknown status code");
    }

    /**
     * @return Returns the statusDetail.
     */
    public ExecuteStatus getStatusDetail() {
        return statusDetail;
    }

    /**
     * @param statusDetail The statusDetail to set.
     */
    public void setStatusDetail(CISExecuteStatus statusDetail) {
        this.statusDetail = statusDetail;
    }
    
    /**
     * Return the channel id associated with this interaction
     * 
     * @return the channel ID of this interaction, or null if none is set.
     */
    public String getChannelID() {
        return channelID;
    }

    /**
     * @param channelID
     *            The channelID to set to.
     */
    public void setChannelID(java.lang.String channelID) {
        this.channelID = channelID;
    }

    /**
     * Gets the correlationID associated with this interaction. This id is only
     * used by asynchronous services.
     * 
     * @return Returns the correlationID.
     */
    public String getCorrelationID() {
        return correlationID;
    }

    /**
     * @param correlationID
     *            The correlationID to set.
     */
    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }

    /**
     * @return The last error recorded for this interaction.
     */
    public ResourceException getLastError() {
        return lastError;
    }

    /**
     * @param lastError
     *            The lastError to set.
     */
    public void setLastError(ResourceException lastError) {
        this.lastError = lastError;
    }

    public boolean isPersistent() {
        return true;
    }

    /**
     * @return Returns the acknowledged.
     */
    public boolean getAcknowledged() {
        return acknowledged;
    }

    /**
     * @param acknowledged
     *            The acknowledged to set.
     */
    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
}
