/*
 * Unchecked exception for channel failures that can keep a nested cause, which is stored but not
 * passed to the superclass.
 */
package com.i2.cis.transport.reliable;

public class ChannelException extends RuntimeException {
    private Exception nested;

    public ChannelException(String message) {
        super(message);
    }

    public ChannelException(String message, Exception e) {
        super(message);
        this.nested = e;
    }
}
