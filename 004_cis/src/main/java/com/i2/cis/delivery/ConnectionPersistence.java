package com.i2.cis.delivery;

import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.delivery.persist.Schema;

import java.util.Iterator;

import javax.resource.ResourceException;
import javax.resource.cci.Record;

/**
 * Keeps the state of persistent connections, their interactions and the reliable channels,
 * so that guaranteed delivery can resolve them later.
 *
 * @see ConnectionPersistenceFactory
 */
public interface ConnectionPersistence {

    void close() throws ResourceException;

    boolean connectionExists(String connectionID);

    /**
     * Stores a new connection under a new ID and gives it the ID through updateFrom.
     */
    void createConnection(CISPersistentConnection connection) throws ResourceException;

    void createOrRestoreConnection(String connectionID, CISPersistentConnection connection) throws ResourceException;

    void restoreConnection(String connectionID, CISPersistentConnection connection) throws ResourceException;

    void updateConnection(CISPersistentConnection connection) throws ResourceException;

    void deleteConnection(CISPersistentConnection connection) throws ResourceException;

    /**
     * Stores a new interaction under a new ID and gives it the ID through updateFrom.
     */
    void createInteraction(CISPersistentInteraction interaction) throws ResourceException;

    void restoreInteraction(Integer interactionID, CISPersistentInteraction interaction) throws ResourceException;

    void updateInteraction(CISPersistentInteraction interaction, Record data) throws ResourceException;

    void deleteInteraction(CISPersistentInteraction interaction) throws ResourceException;

    /**
     * @return the CISPersistentInteractions of the connection
     */
    Iterator getInteractions(CISPersistentConnection connection) throws ResourceException;

    Schema.ChannelStruct createChannel(String channelID) throws ResourceException;

    Schema.ChannelStruct restoreChannel(String channelID) throws ResourceException;

    void updateChannel(Schema.ChannelStruct channel) throws ResourceException;

    void deleteChannel(String channelID) throws ResourceException;

    Schema.ChannelInteractionStruct createChannelInteraction(String channelID, int interactionID)
        throws ResourceException;

    Schema.ChannelInteractionStruct restoreChannelInteraction(String channelID, int interactionID)
        throws ResourceException;

    void updateChannelInteraction(Schema.ChannelInteractionStruct interaction) throws ResourceException;

    void deleteChannelInteraction(String channelID, int interactionID) throws ResourceException;
}
