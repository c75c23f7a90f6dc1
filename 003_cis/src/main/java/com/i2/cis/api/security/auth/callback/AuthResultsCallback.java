package com.i2.cis.api.security.auth.callback;

/**
 * An instance of the AuthResultsCallback holds an authN results message.
 *
 *
 */
public class AuthResultsCallback {
    /**
     * The AuthResultsCallback message.
     */
    String message;

    /**
     * Construct an AuthResultsCallback with the given message.
     */
    public AuthResultsCallback(String message) {
        // The message is stored as given; null is accepted and is returned unchanged by
        // getMessage.
        this.message = message;
    }

    /**
     * Get the authN results message
     */
    public String getMessage() {
        return this.message;
    }
} // AuthResultsCallback
