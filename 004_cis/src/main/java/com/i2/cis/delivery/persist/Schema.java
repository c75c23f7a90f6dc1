/*
 * Keeps serializable snapshots of persistent delivery state. Connection and interaction records
 * copy their fields from live CISPersistentConnection and CISPersistentInteraction objects, while
 * channel records hold plain IDs. Each snapshot constructor sets the identity fields and then
 * calls updateFrom, so a later updateFrom refreshes the changeable fields of an existing record
 * without touching its identity. InteractionIterator goes the other way, turning stored
 * interaction records back into live interactions by asking a connection for each ID.
 */
package com.i2.cis.delivery.persist;

import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.util.CISExceptionUnchecked;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;

/**
 * The records that a ConnectionPersistence stores: connections, interactions, channels and
 * the interactions of a channel. All are Serializable, as the file persistence writes them
 * with an ObjectOutputStream.
 */
public class Schema {

    /**
     * Private, so Schema is never instantiated and serves only to group the nested record types.
     */
    private Schema() {
    }

    /**
     * The stored state of a persistent connection.
     */
    public static class ConnectionStruct implements Serializable {
        /**
         * Fixed so that records written earlier can still be read; changing it makes Java
         * serialization reject those records with an InvalidClassException, and the same holds for
         * the other record types.
         */
        static final long serialVersionUID = 4520346611295542671L;

        private String connectionID;
        private int status;
        private boolean autoAcknowledge;
        private List subscriptions;
        private String channelID;

        /**
         * The connectionID comes from the caller rather than from the connection, and updateFrom
         * never changes it.
         */
        public ConnectionStruct(String connectionID, CISPersistentConnection connection) {
            this.connectionID = connectionID;
            updateFrom(connection);
        }

        /**
         * Refreshes every field but connectionID from the live connection; a null connection
         * throws NullPointerException.
         */
        public void updateFrom(CISPersistentConnection connection) {
            status = connection.getConnectionStatus();
            autoAcknowledge = connection.isAutoAcknowledge();
            // Copies the list so that later changes to the connection's own list don't alter the
            // snapshot; the copy is shallow, and a null list stays null rather than becoming
            // empty.
            subscriptions = (connection.getSubscriptions() == null) ? null : new ArrayList(connection.getSubscriptions());
            channelID = connection.getChannelID();
        }

        public String getConnectionID() { return connectionID; }
        public int getStatus() { return status; }
        public boolean getAutoAcknowledge() { return autoAcknowledge; }

        /**
         * @return a copy of the stored subscriptions, or null
         */
        public List getSubscriptions() { return (subscriptions == null) ? null : new ArrayList(subscriptions); }

        public String getChannelID() { return channelID; }

        /**
         * A null subscription list prints as the word null, since string concatenation converts it
         * that way.
         */
        public String toString() {
            return "Connection " + connectionID + " status=" + status + " autoAcknowledge=" + autoAcknowledge
                + " channel=" + channelID + " subscriptions=" + subscriptions;
        }
    }

    /**
     * The stored state of a persistent interaction.
     */
    public static class InteractionStruct implements Serializable {
        static final long serialVersionUID = -3365240150473919262L;

        /**
         * Held as an Integer, the value that InteractionIterator passes back to the connection to
         * restore the live interaction.
         */
        private Integer interactionID;
        private String connectionID;
        private String channelID;
        private int status;
        private String correlationID;
        private boolean delivered;
        private boolean acknowledged;
        private String functionName;
        private int interactionVerb;

        /**
         * interactionID and connectionID are read only here; updateFrom refreshes the other seven
         * fields.
         */
        public InteractionStruct(CISPersistentInteraction interaction) {
            interactionID = interaction.getInteractionID();
            connectionID = interaction.getConnectionID();
            updateFrom(interaction);
        }

        public void updateFrom(CISPersistentInteraction interaction) {
            channelID = interaction.getChannelID();
            status = interaction.getStatus();
            correlationID = interaction.getCorrelationID();
            delivered = interaction.wasDelivered();
            acknowledged = interaction.getAcknowledged();
            functionName = interaction.getFunctionName();
            interactionVerb = interaction.getInteractionVerb();
        }

        public Integer getInteractionID() { return interactionID; }
        /**
         * The only way to change the ID after construction, since updateFrom leaves it as it is.
         */
        public void setInteractionID(Integer interactionID) { this.interactionID = interactionID; }
        public String getConnectionID() { return connectionID; }
        public String getChannelID() { return channelID; }
        public int getStatus() { return status; }
        public String getCorrelationID() { return correlationID; }
        public boolean getDelivered() { return delivered; }
        public boolean getAcknowledged() { return acknowledged; }
        public String getFunctionName() { return functionName; }
        public int getInteractionVerb() { return interactionVerb; }

        public String toString() {
            return "Interaction " + interactionID + " of connection " + connectionID + " status=" + status
                + " operation=" + functionName + " verb=" + interactionVerb + " channel=" + channelID
                + " correlationID=" + correlationID + " delivered=" + delivered + " acknowledged=" + acknowledged;
        }
    }

    /**
     * A reliable channel.
     */
    public static class ChannelStruct implements Serializable {
        static final long serialVersionUID = 7007469093858407307L;

        private String channelID;

        public ChannelStruct(String channelID) {
            this.channelID = channelID;
        }

        public String getChannelID() { return channelID; }

        /**
         * Copies the single field, so the record takes the other's ID outright, unlike the
         * connection and interaction records whose updateFrom keeps the identity.
         */
        public void updateFrom(ChannelStruct channel) {
            channelID = channel.getChannelID();
        }

        public String toString() {
            return "Channel " + channelID;
        }
    }

    /**
     * An interaction sent on a reliable channel.
     */
    public static class ChannelInteractionStruct implements Serializable {
        static final long serialVersionUID = -1849516376213700637L;

        private String channelID;
        /**
         * A primitive int, so unlike InteractionStruct this record can't hold a null ID.
         */
        private int interactionID;

        public ChannelInteractionStruct(String channelID, int interactionID) {
            this.channelID = channelID;
            this.interactionID = interactionID;
        }

        public String getChannelID() { return channelID; }
        public int getInteractionID() { return interactionID; }

        /**
         * Replaces both fields, channel and interaction ID alike.
         */
        public void updateFrom(ChannelInteractionStruct interaction) {
            channelID = interaction.getChannelID();
            interactionID = interaction.getInteractionID();
        }

        public String toString() {
            return "Channel " + channelID + " interaction " + interactionID;
        }
    }

    /**
     * Gives the stored interactions of a connection as CISPersistentInteractions, restored
     * through the connection.
     */
    public static class InteractionIterator implements Iterator {
        private CISPersistentConnection connection;
        /**
         * Must yield only InteractionStruct elements; anything else fails with a
         * ClassCastException in next.
         */
        private Iterator structs;

        public InteractionIterator(CISPersistentConnection connection, Iterator structs) {
            this.connection = connection;
            this.structs = structs;
        }

        public boolean hasNext() {
            return structs.hasNext();
        }

        /**
         * Restores one interaction per stored record, in the order of the underlying iterator,
         * which throws its NoSuchElementException when exhausted.
         */
        public Object next() {
            InteractionStruct struct = (InteractionStruct) structs.next();
            try {
                return connection.getInteraction(struct.getInteractionID());
            } catch (ResourceException e) {
                // Iterator.next can't declare a checked exception, so a ResourceException is
                // rethrown unchecked with the failing ID in the message.
                throw new CISExceptionUnchecked("Could not restore interaction " + struct.getInteractionID(), e);
            }
        }

        public void remove() {
            // Removal isn't offered, so the stored records can't be dropped through this iterator.
            throw new UnsupportedOperationException();
        }
    }
}
