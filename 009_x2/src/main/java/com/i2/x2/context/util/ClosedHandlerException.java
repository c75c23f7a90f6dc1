package com.i2.x2.context.util;

/**
 * Thrown when the resolvers of a definition handler are read before the document
 * has been parsed or after the handler has been closed.
 */
public class ClosedHandlerException extends Exception {
    public ClosedHandlerException(String msg) {
        super(msg);
    }
}
