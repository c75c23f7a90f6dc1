/*
 * Raised when a container cannot be set up, such as when startServices cannot register the binding
 * or connect the initializer; its cause constructors take an Exception, not any Throwable.
 */
package com.i2.cis.operation.container;

import com.i2.cis.util.CISExceptionUnchecked;

/**
 * Thrown when an integration container cannot be set up.
 */
public class ContainerInitializationException extends CISExceptionUnchecked {

    public ContainerInitializationException(String message) {
        super(message);
    }

    public ContainerInitializationException(Exception cause) {
        super(cause);
    }

    public ContainerInitializationException(String message, Exception cause) {
        super(message, cause);
    }
}
