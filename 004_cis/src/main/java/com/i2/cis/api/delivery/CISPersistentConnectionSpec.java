package com.i2.cis.api.delivery;

import com.i2.cis.api.connector.CISConnectionSpec;

/**
 * @see javax.resource.cci.ConnectionSpec
 */

public class CISPersistentConnectionSpec extends CISConnectionSpec {
    /**
     * The connectionID to try and bind to if known, otherwise null.
     */
    String connectionID = null;

    /**
     * If this is set to true then all interactions belonging to this connection
     * will be autoacknowledge i.e. they dont needed to be individual
     * acknowledged.
     */
    boolean autoAcknowledge = true;

    /**
     * Create a connection spec using the specified user name and password.
     */
    public CISPersistentConnectionSpec(String portType, String userName,
            String password, String instanceID) {
        // The connectionID stays null, so the connection creates a new persisted record.
        super(portType, userName, password, instanceID);
    }

    /**
     * A non-null connectionID makes the connection restore that record, or create it under that
     * ID.
     */
    public CISPersistentConnectionSpec(String portType, String userName,
            String password, String instanceID, String connectionID) {
        super(portType, userName, password, instanceID);
        this.connectionID = connectionID;
    }

    /**
     * @return Returns the connectionID.
     */
    public String getConnectionID() {
        return connectionID;
    }

    /**
     * @param connectionID
     *            The connectionID to set.
     */
    public void setConnectionID(String connectionID) {
        this.connectionID = connectionID;
    }

    /**
     * @return Returns the autoAcknowledge.
     */
    public boolean getAutoAcknowledge() {
        return autoAcknowledge;
    }

    /**
     * @param autoAcknowledge
     *            The autoAcknowledge to set.
     */
    public void setAutoAcknowledge(boolean autoAcknowledge) {
        // The default is true, so individual acknowledge calls fail unless this is set to false.
        this.autoAcknowledge = autoAcknowledge;
    }

}
