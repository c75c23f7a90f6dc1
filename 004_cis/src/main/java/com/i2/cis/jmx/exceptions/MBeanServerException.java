package com.i2.cis.jmx.exceptions;

import javax.resource.ResourceException;

/**
 * The MBean server could not be reached or failed a call; links the cause.
 */
public class MBeanServerException extends ResourceException {

    public MBeanServerException(String message) {
        super(message);
    }

    public MBeanServerException(Throwable cause) {
        super(cause);
    }

    public MBeanServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
