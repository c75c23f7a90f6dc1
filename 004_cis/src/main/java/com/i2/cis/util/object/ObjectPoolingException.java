package com.i2.cis.util.object;

import com.i2.cis.util.CISException;

/**
 * An object could not be taken from or given back to its pool.
 */
public class ObjectPoolingException extends CISException {

    public ObjectPoolingException(String message) {
        super(message);
    }

    public ObjectPoolingException(String message, Exception cause) {
        super(message, cause);
    }
}
