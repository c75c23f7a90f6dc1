package com.i2.cis.delivery;

import com.i2.cis.delivery.persist.DBConnectionPersistence;
import com.i2.cis.delivery.persist.DefaultConnectionPersistence;
import com.i2.cis.delivery.persist.FileConnectionPersistence;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.resource.ResourceException;

/**
 * Factory to create implementations of ConnectionPersistence.
 *
 * This can fetch a property called persistence.type to determine which
 * implementation of ConnectionPersistence to create. Valid values are
 * none, file or db. The default if none is specified is none which
 * maps to the in-memory DefaultConnectionPersistence, meaning that
 * nothing will be persisted.
 *
 * file refers to file based persistence via
 * ...delivery.persist.FileConnectionPersistence.
 *
 * db refers to JDBC based persistence via
 * ...delivery.persist.DBConnectionPersistence.
 */

public class ConnectionPersistenceFactory
{
    /**
     * Holds the loaded configuration; stays null if the properties file could not be read, and is
     * still passed to every persistence constructor.
     */
    static Properties properties;
    /**
     * The conditional caches the Class object in persistenceFactoryClass on first use; it runs
     * before the static block because static fields initialise in textual order.
     */
    static LogCategory LOG = new LogCategory(ConnectionPersistenceFactory.persistenceFactoryClass ==
                                             null ? ConnectionPersistenceFactory.persistenceFactoryClass =
                                             classForName("com.i2.cis.delivery.ConnectionPersistenceFactory") : ConnectionPersistenceFactory.persistenceFactoryClass);
    public static final int PERSIST_NONE = 0;
    public static final int PERSIST_DB = 1;
    public static final int PERSIST_FILE = 2;
    public static int DEFAULT_PERSISTENCE_TYPE = PERSIST_NONE;
    /**
     * Only overwritten by setProperties, and only for the values "db" or "file"; anything else
     * leaves the in-memory default.
     */
    public static int persistType = DEFAULT_PERSISTENCE_TYPE;

    static ConnectionPersistence instance = null;

    static {
        InputStream ps = null;
        try {
            // Loading happens once per class load, so edits to the file after that have no effect
            // on this JVM.
            ps = com.i2.cis.util.FileUtil.openInputStream("cistransport.properties");

            properties = new Properties();
            properties.load(ps);

            setProperties();
        }
        catch (IOException e) {
            LOG.warn("Could not load cis-transport.properties. Using default values for all transport parameters",
                     StringUtil.
                     getStackTraceString(e));
        }
        finally {
            if (ps != null) {
                try {
                    ps.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    /**
     * Lazily creates a single shared instance; the check and assignment are synchronized, so
     * concurrent first calls share one instance.
     */
    public static synchronized ConnectionPersistence getConnectionPersistence() throws
        ResourceException {
        if (instance != null) {
            return instance;
        }

        switch (persistType) {
        case PERSIST_DB:
            instance = new DBConnectionPersistence(properties);
            break;
        case PERSIST_FILE:
            instance = new FileConnectionPersistence(properties);
            break;
        default:
            instance = new DefaultConnectionPersistence(properties);
        }

        return instance;
    }

    private static void setProperties() {
        // Matching is exact and case-sensitive, so "DB" or " file" falls through to the in-memory
        // default.
        final String pType = properties.getProperty("persistence.type", "none");

        if (pType.equals("db")) {
            persistType = PERSIST_DB;
        }
        else if (pType.equals("file")) {
            persistType = PERSIST_FILE;
        }
    }

    /* ---- utils for static class initialisation */
    static Class persistenceFactoryClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Converts the checked exception into an Error so it can be thrown from a static field
            // initialiser.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
