package com.i2.cis.util.jce;

import com.i2.cis.util.CISException;

/**
 * A keystore or key could not be set up or used.
 */
public class CISSecurityException extends CISException {

    public CISSecurityException(String message) {
        super(message);
    }

    public CISSecurityException(Exception cause) {
        super(cause);
    }

    public CISSecurityException(String message, Exception cause) {
        super(message, cause);
    }
}
