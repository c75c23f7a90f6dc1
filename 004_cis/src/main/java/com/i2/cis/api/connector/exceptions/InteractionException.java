package com.i2.cis.api.connector.exceptions;

import javax.resource.ResourceException;

/**
 * Parent exception to connector exceptions occuring when
 * trying to send a message to an adapter along an interaction.
 */
public class InteractionException extends ResourceException {

        public InteractionException(String message) {
                super(message);
        }

        /**
         * Create this exception with the message and stack trace
         * taken from e.
         * 
         * @param e The original exception.
         */
        public InteractionException(Exception e) {
                // The message is copied from e and e is linked; a null e throws
                // NullPointerException.
                super(e.getMessage());
                setLinkedException(e);
        }

        /**
         * Create this exception with the description taken from message and 
         * explicitly specifying e as the linked exception.
         * 
         * @param message The description.
         * @param e The original exception.
         */
        public InteractionException(String message, Exception e) {
                super(message);
                setLinkedException(e);
        }
}
