package com.i2.cis.api.messaging;

/**
 * Callback for events delivered while the client is in asynchronous mode.
 */
public interface MessagingListener
{
    /**
     * Implement this method if using a MessagingClient in asynchronous mode.
     * 
     * @param event to be processed.
     */
    public void onMessage(MessagingEvent event);
}
