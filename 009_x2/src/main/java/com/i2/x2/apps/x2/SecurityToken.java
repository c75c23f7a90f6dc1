package com.i2.x2.apps.x2;

import java.io.Serializable;

/**
 * Simple security token for the fictitious security server
 */
public class SecurityToken implements Serializable {
    private String _userName;

    /**
     * Constructs a new security token for the username
     * @param userName the user name the token is issued for
     */
    public SecurityToken(String userName) {
        super();
        // Stored unchanged, so getUserName returns whatever case the caller passed to login.
        _userName = userName;
    }

    /**
     * Gets the userName associated with the security token
     * @return the userName associated with the security token
     */
    public String getUserName() {
        return _userName;
    }

}
