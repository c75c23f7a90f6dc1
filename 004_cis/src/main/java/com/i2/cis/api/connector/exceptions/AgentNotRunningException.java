/*
 * Signals that an operation needed a running CISAgent that was not running; each constructor
 * builds a message and, when a cause is given, attaches it through the inherited
 * setLinkedException.
 */
package com.i2.cis.api.connector.exceptions;

/**
 *  Exception indicating that a requested operation required a running CISAgent,
 *  but the CISAgent was not running.
 */

public class AgentNotRunningException extends AgentException {
        public AgentNotRunningException(String message) {
                super(message);
        }

        public AgentNotRunningException(Exception e) {
                super(e.getMessage());
                setLinkedException(e);
        }

        /**
         * Builds a standard message, e.g. server "hostA" and agentPort 5000 give "CISAgent is not
         * running on machine hostA, port 5000".
         */
        public AgentNotRunningException(String server, int agentPort) {
                super("CISAgent is not running on machine " + server + ", port " + agentPort);
        }

        public AgentNotRunningException(String server, int agentPort, Exception e) {
                // Delegates so the message matches the two-argument form, then links e.
                this(server, agentPort);
                setLinkedException(e);
        }

        public AgentNotRunningException(String message, Exception e) {
                super(message);
                setLinkedException(e);
        }
}
