package com.i2.cis.util;

/**
 * Implementations need a public no-argument constructor to be created by LogReceiverAppender.
 */
interface LogReceiver {
    /**
     * Set the port that the server will bind to.  This should
     * be called <b>before</b> <code>start</code>.
     *
     * @param port The port.
     */
    abstract void setPort(int port);

    /**
     * Start the server.
     */
    abstract void start();
    
    /**
     * Stop the server.
     */
    abstract void kill();
}
