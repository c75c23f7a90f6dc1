package com.i2.cis.api.connector.exceptions;

import javax.resource.ResourceException;

/**
 *  Exception indicating that the user requested an operation that required a running 
 *  adapter, but the adapter was not running.
 */

public class AdapterNotRunningException extends ResourceException {

        /**
         * Construct this exception with a description.
         * @param message The descritpion.
         */
        public AdapterNotRunningException(String message) {
                super(message);
        }

        /**
         * Construct this exception with a description and an original exception
         * as the linked exception.
         * 
         * @param message The description.
         * @param e The original exception.
         */
        public AdapterNotRunningException(String message, Exception e) {
                super(message);
                setLinkedException(e);
        }

        /**
         * Construct this exception with a standard descripiton for the adapter identified
         * by portType and instanceID.
         * 
         * @param portType The port type of the adapter.
         * @param instanceID The instance ID of the adapter.
         */
        public AdapterNotRunningException(String portType, String instanceID) {
                // Builds a fixed message, e.g. portType Foo and instanceID 1 give "Adapter with
                // portType Foo, instanceID 1 is not running".
                this("Adapter with portType " + portType + ", instanceID " + instanceID + " is not running");
        }

        /**
         * Construct this exception with the text and stack trace taken from
         * the original exception.
         * @param e The original exception.
         */
        public AdapterNotRunningException(Exception e) {
                // Copies e's message and links e; a null e throws NullPointerException.
                super(e.getMessage());
                setLinkedException(e);
        }
}
