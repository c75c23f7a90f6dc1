package com.i2.cis.util.jce;

import com.i2.cis.util.CISException;

/**
 * Data could not be encrypted or decrypted.
 */
public class CryptographyException extends CISException {

    public CryptographyException(String message) {
        super(message);
    }

    public CryptographyException(String message, Exception cause) {
        super(message, cause);
    }
}
