/*
 * Keeps connection, interaction, channel and channel-interaction records in four in-memory
 * HashMaps, so they last only as long as this object. Connection and interaction IDs come from
 * class-wide counters, and each struct is copied into or out of the live CIS objects through their
 * updateFrom methods. Creating a connection also registers this object as its event listener, and
 * connectionClosed later detaches it. Methods that look up an absent entry return null, do nothing
 * or throw, depending on the method.
 */
package com.i2.cis.delivery.persist;

import com.i2.cis.delivery.ConnectionPersistence;
import com.i2.cis.util.LogCategory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;

/**
 * This is the default no-op implementation of ConnectionPersistence. It
 * will cache all persistence objects in memory though and will restore
 * them when requested. This is the default implementation used for if
 * no persistence type is defined in the configuration files.
 */

public class DefaultConnectionPersistence implements ConnectionPersistence, ConnectionEventListener {
    /**
     * The log category is the ConnectionPersistence interface's class, not this class. It is
     * looked up through classForName and kept in connectionPersistenceClass on first use.
     */
    protected static LogCategory LOG = new LogCategory(DefaultConnectionPersistence.connectionPersistenceClass ==
                                             null ? DefaultConnectionPersistence.connectionPersistenceClass =
                                             classForName("com.i2.cis.delivery.ConnectionPersistence") : DefaultConnectionPersistence.connectionPersistenceClass);
    /**
     * Set only by the Properties constructor. When the factory could not open its properties file,
     * its properties field is still null and arrives here as null.
     */
    protected Properties properties = null;

    /**
     * Connection ID string to ConnectionStruct.
     */
    Map connections = new HashMap();
    /**
     * Connection ID to an inner Map of Integer interaction ID to InteractionStruct, so
     * interactions are grouped per connection.
     */
    Map interactions = new HashMap();
    /**
     * Channel ID to ChannelStruct.
     */
    Map channels = new HashMap();
    /**
     * Channel ID to an inner HashMap of Integer interaction ID to ChannelInteractionStruct.
     */
    Map channelInteractions = new HashMap();

    /**
     * The counters are static and shared across all instances; the methods that advance them
     * synchronize on the class, so increments from different instances do not overlap. Both start at 0 on
     * every class load, so IDs repeat after a restart.
     */
    static int connectionID = 0;
    static int interactionID = 0;

    /**
     * Takes the instance lock and then the class lock. The post-increment returns the old value as
     * text, so with the counter at 0 this returns "0" and leaves 1.
     */
    protected synchronized String getNextConnectionID() throws ResourceException {
        synchronized (DefaultConnectionPersistence.class) {
            return connectionID++ + "";
        }
    }

    /**
     * Same scheme as connection IDs, but returns an int. The first call in a process returns 0.
     */
    protected synchronized int getNextInteractionID() throws ResourceException {
        synchronized (DefaultConnectionPersistence.class) {
            return interactionID++;
        }
    }

    public DefaultConnectionPersistence() {
        super();
    }

    /**
     * The constructor the factory uses.
     */
    public DefaultConnectionPersistence(Properties props) {
        super();
        properties = props;
    }
    public void close() throws ResourceException {
        // this implementation has nothing to close
    }

    /**
     * Tests for a non-null stored value, so an ID whose entry was deleted reads as absent.
     */
    public boolean connectionExists(String connectionID) {
        return connections.get(connectionID) != null;
    }

    /**
     * Reuses the caller's ID in both branches. A known ID has its stored struct copied into the
     * connection, and an unknown one gets a fresh struct under that same ID.
     */
    public void createOrRestoreConnection(String connectionID, com.i2.cis.api.delivery.CISPersistentConnection connection) throws javax.resource.ResourceException
    {
        if (connectionExists(connectionID))
            restoreConnection(connectionID, connection);
        else
            createConnection(connectionID, connection);
    }


    /**
     * Allocates the next counter value as the ID, for example "3", before delegating.
     */
    public void createConnection(com.i2.cis.api.delivery.CISPersistentConnection connection) throws ResourceException {
        createConnection(getNextConnectionID(), connection);
    }

    /**
     * Stores the struct first, refreshes the connection from it, and then registers this object as
     * a listener so connectionClosed hears about the close.
     */
    protected void createConnection(String connectionID, com.i2.cis.api.delivery.CISPersistentConnection connection) throws ResourceException {
        Schema.ConnectionStruct s = new Schema.ConnectionStruct(connectionID, connection);

        connections.put(connectionID, s);
        connection.updateFrom(s);

        connection.addConnectionEventListener(this);

        LOG.debug("Created new connection", s);
    }

    public Schema.ChannelStruct createChannel(String channelID) throws ResourceException {
        // Nothing persisted here; channels are only cached in memory.
        LOG.debug("Creating channel", channelID);

        // A second create with the same ID replaces the earlier struct.
        return cacheChannel(channelID, new Schema.ChannelStruct(channelID)); // cache this
    }

    protected Schema.ChannelStruct cacheChannel(String channelID, Schema.ChannelStruct channelStruct) {
        channels.put(channelID, channelStruct);

        return channelStruct;
    }

    /**
     * Returns null when the channel was never cached or has been deleted.
     */
    public Schema.ChannelStruct restoreChannel(String channelID) throws ResourceException {
        LOG.debug("Restoring channel", channelID);

        return getCachedChannel(channelID);
    }

    private Schema.ChannelStruct getCachedChannel(String channelID) {
        return (Schema.ChannelStruct)channels.get(channelID);
    }

    /**
     * The channel must already be cached, because the cached struct is updated in place from the
     * given one rather than stored anew.
     */
    public void updateChannel(Schema.ChannelStruct channel) throws ResourceException {
        // Nothing persisted here; channels are only cached in memory.
        Schema.ChannelStruct cs = getCachedChannel(channel.getChannelID());

        cs.updateFrom(channel);

        LOG.debug("Updated channel", channel.getChannelID());
    }

    public void deleteChannel(String channelID) throws ResourceException {
        // Nothing persisted here; channels are only cached in memory.
        deleteCachedChannel(channelID);

        LOG.debug("Deleted channel", channelID);
    }

    private void deleteCachedChannel(String channelID) {
        channels.remove(channelID);
    }

    /**
     * Creates the channel's inner map on first use. For example, ("c1", 5) then ("c1", 7) leaves
     * one map for "c1" holding keys 5 and 7, and repeating ("c1", 5) replaces that entry.
     */
    public Schema.ChannelInteractionStruct cacheChannelInteraction(String channelID, int interactionID) throws ResourceException {
        HashMap ints = (HashMap)channelInteractions.get(channelID);

        if (ints == null) {
            ints = new HashMap();
            channelInteractions.put(channelID, ints);
        }

        Schema.ChannelInteractionStruct is = new Schema.ChannelInteractionStruct(channelID, interactionID);
        ints.put(new Integer(interactionID), is);

        return is;
    }

    public Schema.ChannelInteractionStruct createChannelInteraction(String channelID, int interactionID) throws ResourceException {
        // Nothing persisted here; interactions are only cached in memory.
        return cacheChannelInteraction(channelID, interactionID);
    }

    /**
     * Returns null if either the channel or the interaction is missing.
     */
    public Schema.ChannelInteractionStruct restoreChannelInteraction(String channelID, int interactionID) throws ResourceException {
        HashMap ints = (HashMap)channelInteractions.get(channelID);

        if (ints != null) {
            return (Schema.ChannelInteractionStruct)ints.get(new Integer(interactionID));
        } else
            return null;
    }

    /**
     * Takes an Integer so the lookup key matches the Integer keys stored by
     * cacheChannelInteraction.
     */
    protected Schema.ChannelInteractionStruct getCachedChannelInteraction(String channelID, Integer interactionID) throws ResourceException {
        HashMap ints = (HashMap)channelInteractions.get(channelID);

        if (ints != null) {
            return (Schema.ChannelInteractionStruct)ints.get(interactionID);
        } else
            return null;
    }

    /**
     * A missing entry is ignored silently, unlike updateInteraction, which throws.
     */
    public void updateChannelInteraction(Schema.ChannelInteractionStruct is) throws ResourceException {
        // Nothing persisted here; interactions are only cached in memory.
        Schema.ChannelInteractionStruct cached = getCachedChannelInteraction(is.getChannelID(), new Integer(is.getInteractionID()));

        if (cached != null)
            cached.updateFrom(is);

    }

    /**
     * Removes only the inner entry. The channel's inner map stays in place even when it becomes
     * empty.
     */
    protected void deleteCachedChannelInteraction(String channelID, int interactionID) throws ResourceException {
        HashMap ints = (HashMap)channelInteractions.get(channelID);

        if (ints != null) {
            ints.remove(new Integer(interactionID));
        }
    }

    public void deleteChannelInteraction(String channelID, int interactionID) throws ResourceException {
        deleteCachedChannelInteraction(channelID, interactionID);
    }

    /**
     * An unknown ID leaves the connection untouched and logs a null struct.
     */
    public void restoreConnection(String connectionID, com.i2.cis.api.delivery.CISPersistentConnection connection) throws ResourceException {
        Schema.ConnectionStruct s = (Schema.ConnectionStruct)connections.get(connectionID);

        if (s != null) {
            connection.updateFrom(s);
        }

        LOG.debug("Restored connection ", s);
    }

    /**
     * Only refreshes an existing entry; an unknown connection ID is not added.
     */
    public void updateConnection(com.i2.cis.api.delivery.CISPersistentConnection connection) throws ResourceException {
        Schema.ConnectionStruct s = (Schema.ConnectionStruct)connections.get(connection.getConnectionID());

        if (s != null) {
            s.updateFrom(connection);
        }

        LOG.debug("Updated connection ", s);
    }

    /**
     * Removes only the connection entry. Its interactions stay under the same ID in interactions
     * until clearConnectionCaches runs.
     */
    public void deleteConnection(com.i2.cis.api.delivery.CISPersistentConnection connection) throws ResourceException {
        connections.remove(connection.getConnectionID());

        LOG.debug("Deleted connection ", connection.getConnectionID());
    }

    protected Schema.ConnectionStruct getConnection(String connectionID) {
        return (Schema.ConnectionStruct)connections.get(connectionID);
    }

    /**
     * Unlike createConnection, this stores the struct without allocating an ID, refreshing the
     * connection or registering a listener.
     */
    protected void cacheConnection(String connectionID, Schema.ConnectionStruct s) {
        connections.put(connectionID, s);
    }

    /**
     * Files the struct under its connection ID, creating that connection's inner map on first use.
     * An existing entry with the same interaction ID is replaced.
     */
    protected void cacheInteraction(Schema.InteractionStruct interaction) {
        Map ints = (Map)interactions.get(interaction.getConnectionID());

        if (ints == null) {
            ints = new HashMap();
            interactions.put(interaction.getConnectionID(), ints);
        }

        ints.put(interaction.getInteractionID(), interaction);
    }

    /**
     * Returns null when the connection has no interactions or the ID is absent.
     */
    protected Schema.InteractionStruct getCachedInteraction(String connectionID, Integer interactionID) {
        Map ints = (Map)interactions.get(connectionID);

        if (ints != null) {
            return (Schema.InteractionStruct)ints.get(interactionID);
        } else {
            return null;
        }
    }

    /**
     * A missing connection or interaction is ignored.
     */
    protected void deleteCachedInteraction(com.i2.cis.api.delivery.CISPersistentInteraction interaction) {
        Map ints = (Map)interactions.get(interaction.getConnectionID());

        if (ints != null) {
            ints.remove(interaction.getInteractionID());
        }
    }

    /**
     * Stores information about an interaction.
     */
    public void createInteraction(com.i2.cis.api.delivery.CISPersistentInteraction interaction)
        throws ResourceException {
        // The struct is built from the interaction's current state before any ID is assigned.
        Schema.InteractionStruct is = new Schema.InteractionStruct(interaction);

        // IDs are unique across all connections, not per connection. For example, the first
        // interactions on connections "0" and "1" get 0 and 1.
        is.setInteractionID(new Integer(getNextInteractionID()));

        cacheInteraction(is);

        // Copies the struct, now carrying its ID, back into the interaction.
        interaction.updateFrom(is);

        LOG.debug("Created interaction ", is);
    }

    /**
     * Retrieves previously stored information about an interaction.
     */
    public void restoreInteraction(Integer interactionID, com.i2.cis.api.delivery.CISPersistentInteraction interaction)
        throws ResourceException {
        // Looks up by the supplied ID under the interaction's own connection ID. A miss throws
        // instead of leaving the interaction unchanged.
        final Schema.InteractionStruct is = getCachedInteraction(interaction.getConnectionID(), interactionID);
        if (is == null) {
            throw new ResourceException("Interaction not found");
        }
        interaction.updateFrom(is);

        LOG.debug("Restored interaction ", is);
    }

    /**
     * Updates information about an interaction.
     */
    public void updateInteraction(com.i2.cis.api.delivery.CISPersistentInteraction interaction, Record data)
        throws ResourceException {
        // Uses the interaction's own connection and interaction IDs and copies its state into the
        // cached struct. The data record is not read here.
        final Schema.InteractionStruct is = getCachedInteraction(interaction.
            getConnectionID(), interaction.getInteractionID());

        if (is == null) {
            throw new ResourceException("Interaction not found");
        }
        is.updateFrom(interaction);

        LOG.debug("Updated interaction ", is);
    }


    /**
     * Deletes information about an interaction.
     */
    public void deleteInteraction(com.i2.cis.api.delivery.CISPersistentInteraction interaction)
        throws ResourceException {
        deleteCachedInteraction(interaction);

        LOG.debug("Deleted interaction ", interaction.getConnectionID(), interaction.getInteractionID());
    }

    /**
     * Fetches an Iterator over the interactions that are attached to this connection.
     */
    public Iterator getInteractions(com.i2.cis.api.delivery.CISPersistentConnection connection)
        throws ResourceException {
        // Wraps the cached structs with the connection in Schema.InteractionIterator. A connection
        // with no interactions yields an empty iterator rather than null.
        Map ints = (Map)interactions.get(connection.getConnectionID());

        if (ints != null)
            return new Schema.InteractionIterator(connection, ints.values().iterator());

        return new Vector().iterator();
    }

    /**
     * Clears the entries keyed by the connection ID, then the entries keyed by its channel ID.
     */
    protected void clearConnectionCaches(com.i2.cis.api.delivery.CISPersistentConnection conn) {
        LOG.info("Clearing connection caches for ", conn.getConnectionID());

        connections.remove(conn.getConnectionID());
        interactions.remove(conn.getConnectionID());

        channels.remove(conn.getChannelID());
        channelInteractions.remove(conn.getChannelID());
    }

    protected void onConnectionClosed(com.i2.cis.api.delivery.CISPersistentConnection conn) {
        // not required in this implementation as no cleanup is necessary.
    }

    /**
     * Reaches the CIS connection through the managed connection that fired the event. Other event
     * sources and non-persistent connections are ignored.
     */
    public void connectionClosed(ConnectionEvent event) {
        Object source = event.getSource();

	if (source instanceof com.i2.cis.connector.CISManagedConnection) {
            com.i2.cis.api.connector.CISConnection conn =
                ((com.i2.cis.connector.CISManagedConnection)source).getCISConnection();

            if (conn instanceof com.i2.cis.api.delivery.CISPersistentConnection) {
                // The hook runs before the listener is removed, so it still sees the connection
                // while it is registered.
                onConnectionClosed((com.i2.cis.api.delivery.CISPersistentConnection)conn);

                ((com.i2.cis.api.delivery.CISPersistentConnection)conn).removeConnectionEventListener(this);
            }
        }
    }

    public void localTransactionStarted(ConnectionEvent event) {
        // not required as this implementation does not use local transactions
    }

    public void localTransactionCommitted(ConnectionEvent event) {
        // not required as this implementation does not use local transactions
    }

    public void localTransactionRolledback(ConnectionEvent event) {
        // not required as this implementation does not use local transactions
    }

    public void connectionErrorOccurred(ConnectionEvent event) {
        // not required in this implementation
    }


    /* ---- utils for static class initialisation */
    static Class connectionPersistenceClass;
    /**
     * Turns the checked ClassNotFoundException into an Error, because the field initializer at
     * class load cannot throw checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
