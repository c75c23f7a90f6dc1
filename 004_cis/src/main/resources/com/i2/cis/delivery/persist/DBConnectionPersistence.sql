-- Tables of the database persistence of guaranteed delivery (persistence.type=db), PostgreSQL.
-- DBConnectionPersistence runs these statements when it opens the database.
CREATE SEQUENCE IF NOT EXISTS cis_connection_key;
CREATE SEQUENCE IF NOT EXISTS cis_interaction_key;
CREATE TABLE IF NOT EXISTS cis_connection (
    connection_id VARCHAR(64) PRIMARY KEY,
    data BYTEA NOT NULL
);
CREATE TABLE IF NOT EXISTS cis_interaction (
    connection_id VARCHAR(64) NOT NULL,
    interaction_id INTEGER NOT NULL,
    data BYTEA NOT NULL,
    PRIMARY KEY (connection_id, interaction_id)
);
