/*
 * Carries what a client asks for in a CIS connection: port type, user name, password, instance ID
 * and authentication domain. It is both the CCI ConnectionSpec and the SPI ConnectionRequestInfo,
 * so the spec a client passes to CISConnectionFactory.getConnection goes unchanged to the
 * connection manager and the managed connection factory. equals and hashCode cover all five
 * fields, so two specs built separately with the same values are treated as the same request.
 * toString prints only the port type, instance ID and user name.
 */
package com.i2.cis.api.connector;

import java.io.Serializable;

import javax.resource.cci.ConnectionSpec;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * The client's request for a CIS connection: the port type of the adapter, an optional
 * instance ID, and an optional user name and password.
 *
 * @see javax.resource.cci.ConnectionSpec
 */
public class CISConnectionSpec implements ConnectionSpec, ConnectionRequestInfo, Serializable {

    /**
     * Every field starts null, so a spec built with the no-argument constructor is filled in field
     * by field through the setters.
     */
    private String portType = null;
    private String userName = null;
    private String password = null;
    private String instanceID = null;
    private String authDomain = null;

    public CISConnectionSpec() {
    }

    public CISConnectionSpec(String portType) {
        this.portType = portType;
    }

    public CISConnectionSpec(String portType, String userName, String password) {
        // Delegates with a null instance ID. No constructor sets authDomain; only setAuthDomain
        // does.
        this(portType, userName, password, null);
    }

    public CISConnectionSpec(String portType, String userName, String password, String instanceID) {
        this.portType = portType;
        this.userName = userName;
        this.password = password;
        this.instanceID = instanceID;
    }

    public String getPortType() { return portType; }
    public void setPortType(String portType) { this.portType = portType; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getInstanceID() { return instanceID; }
    public void setInstanceID(String instanceID) { this.instanceID = instanceID; }

    /**
     * The application the user is authenticated against; null means the port type.
     */
    public String getAuthDomain() { return authDomain; }
    public void setAuthDomain(String authDomain) { this.authDomain = authDomain; }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so this method returns false for a
        // subclass instance even when all five fields match. That keeps the comparison symmetric.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        CISConnectionSpec spec = (CISConnectionSpec) other;
        // The password takes part as well, so two specs that differ only in password are different
        // requests; isEqual lets null match null.
        return isEqual(portType, spec.portType)
            && isEqual(userName, spec.userName)
            && isEqual(password, spec.password)
            && isEqual(instanceID, spec.instanceID)
            && isEqual(authDomain, spec.authDomain);
    }

    public int hashCode() {
        // Uses the same five fields as equals, so equal specs hash alike. With every field null
        // the result is 17 multiplied by 31 five times, 486695567.
        int hash = 17;
        hash = 31 * hash + (portType == null ? 0 : portType.hashCode());
        hash = 31 * hash + (userName == null ? 0 : userName.hashCode());
        hash = 31 * hash + (password == null ? 0 : password.hashCode());
        hash = 31 * hash + (instanceID == null ? 0 : instanceID.hashCode());
        hash = 31 * hash + (authDomain == null ? 0 : authDomain.hashCode());
        return hash;
    }

    public String toString() {
        // Leaves out the password and the authentication domain.
        return "portType=" + portType + ", instanceID=" + instanceID + ", userName=" + userName;
    }

    /**
     * Null-tolerant equality: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean isEqual(Object o1, Object o2) {
        return (o1 == null) ? o2 == null : o1.equals(o2);
    }
}
