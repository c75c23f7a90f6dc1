package com.i2.cis.delivery;

import java.sql.DriverManager;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Before;

/**
 * The same as FilePersistenceDeliveryTest, kept in a PostgreSQL database. Runs when
 * CIS_TEST_DB_URL (and CIS_TEST_DB_USER, CIS_TEST_DB_PASSWORD) name a reachable database, as
 * src/test/resources/start-postgres.sh sets them; skipped otherwise.
 */
public class DBPersistenceDeliveryTest extends FilePersistenceDeliveryTest {

    @Before
    public void setUp() throws Exception {
        super.setUp();
        String url = System.getenv("CIS_TEST_DB_URL");
        Assume.assumeNotNull(url);
        Properties props = new Properties();
        props.setProperty("db.url", url);
        props.setProperty("db.user", System.getenv("CIS_TEST_DB_USER"));
        props.setProperty("db.password", System.getenv("CIS_TEST_DB_PASSWORD"));
        try {
            DriverManager.getConnection(url, props.getProperty("db.user"), props.getProperty("db.password")).close();
        } catch (Exception e) {
            Assume.assumeNoException(e);
        }
        usePersistence(ConnectionPersistenceFactory.PERSIST_DB, props);
    }
}
