/*
 * Writes each change to persistent connections and interactions through to a database after the
 * inherited in-memory cache has taken it. Every create, update and delete calls the superclass
 * first and then stores the struct the cache now holds, turned into bytes by Java serialization.
 * Restores look in the cache first and fall back to the database, caching what they load. New IDs
 * come from database sequences, and every query goes through one shared JDBC connection that
 * getDatabase opens lazily and reopens after close().
 */
package com.i2.cis.delivery.persist;

import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Record;

/**
 * Keeps persistent connections and their interactions in a database through JDBC
 * (persistence.type=db), as serialized Schema records, next to the in-memory cache of
 * DefaultConnectionPersistence. Settings: db.url, db.user, db.password and, for drivers that
 * don't register themselves, db.driver. The tables (DBConnectionPersistence.sql, PostgreSQL)
 * are created when missing. Channels stay in memory, as nothing stores them yet.
 */
public class DBConnectionPersistence extends DefaultConnectionPersistence {

    /**
     * One logger shared by all instances; error() also writes through it.
     */
    static LogCategory LOG = new LogCategory(DBConnectionPersistence.class);

    /**
     * Classpath resource opened through FileUtil.openInputStream; its statements run on every
     * construction.
     */
    private static final String SCHEMA = "com/i2/cis/delivery/persist/DBConnectionPersistence.sql";

    private Connection db = null;

    public DBConnectionPersistence(Properties props) throws ResourceException {
        super(props);
        // Reads the inherited properties field, so this check must come after super(props).
        if (properties == null || properties.getProperty("db.url") == null) {
            throw new ResourceException("Property db.url must be specified for db persistence");
        }
        try {
            String driver = properties.getProperty("db.driver");
            if (driver != null) {
                // Loading the driver class lets its static initializer register it with
                // DriverManager before getDatabase asks for a connection.
                Class.forName(driver);
            }
            StringBuffer schema = new StringBuffer();
            BufferedReader in = new BufferedReader(new InputStreamReader(FileUtil.openInputStream(SCHEMA)));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // Only lines whose first characters are "--" are dropped whole; a line such as
                    // "  -- note" keeps its leading spaces and is kept.
                    if (!line.startsWith("--")) {
                        schema.append(line).append('\n');
                    }
                }
            } finally {
                in.close();
            }
            Statement st = getDatabase().createStatement();
            try {
                // Splits the script on ';'. The whitespace left after the final ';' (for example
                // "\n") becomes empty after trim and is skipped by the length check.
                StringTokenizer statements = new StringTokenizer(schema.toString(), ";");
                while (statements.hasMoreTokens()) {
                    String sql = statements.nextToken().trim();
                    if (sql.length() > 0) {
                        st.execute(sql);
                    }
                }
            } finally {
                st.close();
            }
        } catch (Exception e) {
            // A missing driver class, an unreadable schema or a failing statement all end
            // construction with one ResourceException that carries the cause.
            throw error("Could not initialize the database persistence", e);
        }
        LOG.info("Database persistence initialized on ", properties.getProperty("db.url"));
    }

    /**
     * The JDBC connection, opened again after close().
     */
    private synchronized Connection getDatabase() throws SQLException {
        // Covers both a connection set to null by close() and one the driver has closed. Being
        // synchronized, concurrent callers share one connection rather than each opening their
        // own.
        if (db == null || db.isClosed()) {
            db = DriverManager.getConnection(properties.getProperty("db.url"), properties.getProperty("db.user"),
                properties.getProperty("db.password"));
        }
        return db;
    }

    public synchronized void close() throws ResourceException {
        try {
            if (db != null) {
                db.close();
            }
        } catch (SQLException e) {
            throw error("Could not close the database", e);
        } finally {
            // Clears the field even when close fails, so the next getDatabase call opens a fresh
            // connection.
            db = null;
        }
    }

    protected synchronized String getNextConnectionID() throws ResourceException {
        // Connection IDs are strings, so sequence value 42 becomes "42".
        return "" + nextKey("cis_connection_key");
    }

    protected synchronized int getNextInteractionID() throws ResourceException {
        return nextKey("cis_interaction_key");
    }

    private int nextKey(String sequence) throws ResourceException {
        try {
            // Uses PostgreSQL's nextval, with the sequence name bound as a parameter. Each call
            // takes the next value, so IDs never repeat within a sequence.
            PreparedStatement ps = getDatabase().prepareStatement("SELECT nextval(?)");
            ps.setString(1, sequence);
            ResultSet rs = ps.executeQuery();
            // Relies on nextval returning exactly one row.
            rs.next();
            int key = rs.getInt(1);
            ps.close();
            return key;
        } catch (SQLException e) {
            throw error("Could not get the next key of " + sequence, e);
        }
    }

    /**
     * Asks the database only, not the cache. A query failure is logged and reported as false
     * rather than thrown.
     */
    public boolean connectionExists(String connectionID) {
        try {
            return loadConnection(connectionID) != null;
        } catch (ResourceException e) {
            LOG.error(e);
            return false;
        }
    }

    protected void createConnection(String connectionID, CISPersistentConnection connection) throws ResourceException {
        // The superclass caches the new struct under connectionID; that cached struct is read back
        // and inserted, with the data first and the ID second, matching the column order.
        super.createConnection(connectionID, connection);
        update("INSERT INTO cis_connection (data, connection_id) VALUES (?, ?)", getConnection(connectionID),
            connectionID, null);
    }

    public void restoreConnection(String connectionID, CISPersistentConnection connection) throws ResourceException {
        // Loading from the database only on a cache miss, and then caching the result, means later
        // restores of the same ID skip the query.
        Schema.ConnectionStruct s = getConnection(connectionID);
        if (s == null) {
            s = loadConnection(connectionID);
            if (s == null) {
                throw new ResourceException("Connection with ID " + connectionID + " not found");
            }
            cacheConnection(connectionID, s);
        }
        connection.updateFrom(s);
        // Marks the connection as restored rather than new.
        connection.setIsNew(false);
        LOG.info("Restored connection ", s);
    }

    private Schema.ConnectionStruct loadConnection(String connectionID) throws ResourceException {
        return (Schema.ConnectionStruct) load("SELECT data FROM cis_connection WHERE connection_id = ?",
            connectionID, null);
    }

    public void updateConnection(CISPersistentConnection connection) throws ResourceException {
        // The superclass updates the cached struct first; that struct is then written. A null here
        // means the connection is not in the cache, so the update is refused.
        super.updateConnection(connection);
        Schema.ConnectionStruct s = getConnection(connection.getConnectionID());
        if (s == null) {
            throw new ResourceException("No such connection");
        }
        update("UPDATE cis_connection SET data = ? WHERE connection_id = ?", s, connection.getConnectionID(), null);
    }

    public void deleteConnection(CISPersistentConnection connection) throws ResourceException {
        super.deleteConnection(connection);
        // Both tables are cleared for this connection: its interaction rows first, then its own
        // row.
        update("DELETE FROM cis_interaction WHERE connection_id = ?", null, connection.getConnectionID(), null);
        update("DELETE FROM cis_connection WHERE connection_id = ?", null, connection.getConnectionID(), null);
    }

    public void createInteraction(CISPersistentInteraction interaction) throws ResourceException {
        // The superclass assigns the interaction's ID, so getInteractionID below already returns
        // the new value.
        super.createInteraction(interaction);
        update("INSERT INTO cis_interaction (data, connection_id, interaction_id) VALUES (?, ?, ?)",
            getCachedInteraction(interaction.getConnectionID(), interaction.getInteractionID()),
            interaction.getConnectionID(), interaction.getInteractionID());
    }

    public void restoreInteraction(Integer interactionID, CISPersistentInteraction interaction)
        throws ResourceException {
        // Same order as restoreConnection: the cache first, then the database, caching a loaded
        // struct.
        Schema.InteractionStruct is = getCachedInteraction(interaction.getConnectionID(), interactionID);
        if (is == null) {
            is = (Schema.InteractionStruct) load(
                "SELECT data FROM cis_interaction WHERE connection_id = ? AND interaction_id = ?",
                interaction.getConnectionID(), interactionID);
            if (is == null) {
                throw new ResourceException("Interaction " + interactionID + " not found");
            }
            cacheInteraction(is);
        }
        interaction.updateFrom(is);
        LOG.info("Restored interaction ", is);
    }

    public void updateInteraction(CISPersistentInteraction interaction, Record data) throws ResourceException {
        // The superclass folds data into the cached struct, which is then written over the stored
        // row.
        super.updateInteraction(interaction, data);
        update("UPDATE cis_interaction SET data = ? WHERE connection_id = ? AND interaction_id = ?",
            getCachedInteraction(interaction.getConnectionID(), interaction.getInteractionID()),
            interaction.getConnectionID(), interaction.getInteractionID());
    }

    public void deleteInteraction(CISPersistentInteraction interaction) throws ResourceException {
        super.deleteInteraction(interaction);
        update("DELETE FROM cis_interaction WHERE connection_id = ? AND interaction_id = ?", null,
            interaction.getConnectionID(), interaction.getInteractionID());
    }

    /**
     * Reads the interactions of the connection from the database.
     */
    public Iterator getInteractions(CISPersistentConnection connection) throws ResourceException {
        // Reads from the database rather than the cache, so interactions stored by an earlier run
        // are found too, in ascending ID order.
        Vector interactions = new Vector();
        try {
            PreparedStatement ps = getDatabase().prepareStatement(
                "SELECT data FROM cis_interaction WHERE connection_id = ? ORDER BY interaction_id");
            try {
                ps.setString(1, connection.getConnectionID());
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    interactions.add(deserialize(rs.getBytes(1)));
                }
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            throw error("Error getting interactions", e);
        }
        // Wraps the deserialized structs together with the connection they belong to.
        return new Schema.InteractionIterator(connection, interactions.iterator());
    }

    /**
     * Runs an INSERT, UPDATE or DELETE; a non-null record goes first, then the connection ID
     * and, when given, the interaction ID.
     */
    private synchronized void update(String sql, Object record, String connectionID, Integer interactionID)
        throws ResourceException {
        try {
            PreparedStatement ps = getDatabase().prepareStatement(sql);
            try {
                // Placeholders are numbered in call order. A DELETE with no record binds the
                // connection ID to 1 and the interaction ID to 2; an UPDATE with a record binds
                // the data to 1, the connection ID to 2 and the interaction ID to 3.
                int i = 1;
                // A null record binds no data, so callers pass null exactly when the SQL has no
                // data placeholder.
                if (record != null) {
                    ps.setBytes(i++, serialize(record));
                }
                ps.setString(i++, connectionID);
                if (interactionID != null) {
                    ps.setInt(i++, interactionID.intValue());
                }
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            throw error("Database update failed: " + sql, e);
        }
    }

    /**
     * @return the record that the query finds by connection ID (and interaction ID), or null
     */
    private synchronized Object load(String sql, String connectionID, Integer interactionID)
        throws ResourceException {
        try {
            PreparedStatement ps = getDatabase().prepareStatement(sql);
            try {
                ps.setString(1, connectionID);
                if (interactionID != null) {
                    ps.setInt(2, interactionID.intValue());
                }
                ResultSet rs = ps.executeQuery();
                // Only the first row counts; no row gives null, which the callers treat as "not
                // found".
                return rs.next() ? deserialize(rs.getBytes(1)) : null;
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            throw error("Database query failed: " + sql, e);
        }
    }

    /**
     * Java serialization of the struct; the resulting bytes are what the data columns hold, so
     * reading them back needs the same classes on the classpath.
     */
    private static byte[] serialize(Object record) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(record);
        out.close();
        return bytes.toByteArray();
    }

    private static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw error(...)". The
     * message includes the cause's message, and the cause is linked for the caller.
     */
    private static ResourceException error(String message, Exception e) {
        LOG.error(message, ": ", e);
        ResourceException re = new ResourceException(message + ": " + e.getMessage());
        re.setLinkedException(e);
        return re;
    }
}
