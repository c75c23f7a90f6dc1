package com.i2.cis.api.connector.exceptions;

/**
 * Exception indicating that an interaction has failed due to reaching a timeout.
 * 
 * @see InteractionException
 */
public class TimeoutException extends InteractionException {

        public TimeoutException(String message) {
                super(message);
        }
        public TimeoutException(Exception e) {
                // Copies e's message and links e; e must not be null.
                super(e.getMessage());
                setLinkedException(e);
        }
        public TimeoutException(String message, Exception e) {
                super(message);
                setLinkedException(e);
        }
}
