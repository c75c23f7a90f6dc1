package com.i2.cis.api.connector.exceptions;

import javax.resource.ResourceException;

/**
 * NoSuchScriptException indicates that an operation failed because the
 * script specified is not that of an installed script.
 * 
 * @see InteractionException
 */

public class NoSuchScriptException extends ResourceException {

        public NoSuchScriptException(String message) {
                super(message);
        }

        /**
         * Create this exception with the description taken from originalException.
         * @param originalException The original exception.
         */
        public NoSuchScriptException(Exception originalException) {
                // The message comes from originalException, so it must not be null; it is also
                // linked.
                super(originalException.getMessage());
                setLinkedException(originalException);
        }

        /**
         * Create this exception with a description taken from message and explicitly
         * setting originalException as the linked exception.
         * 
         * @param message The description.
         * @param originalException The original exception.
         */
        public NoSuchScriptException(String message, Exception originalException) {
                // Keeps the caller's message and links originalException for the root cause.
                super(message);
                setLinkedException(originalException);
        }

}
