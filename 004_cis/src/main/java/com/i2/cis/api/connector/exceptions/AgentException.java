package com.i2.cis.api.connector.exceptions;

import javax.resource.ResourceException;

/**
 * Generic exception indicating that an operation 
 * requiring a CISAgent has failed.
 */

public class AgentException extends ResourceException {

        public AgentException(String message) {
                super(message);
        }

        /**
         * Copies e's message and links e; e must not be null.
         */
        public AgentException(Exception e) {
                super(e.getMessage());
                setLinkedException(e);
        }

        public AgentException(String message, Exception e) {
                super(message);
                setLinkedException(e);
        }
}
