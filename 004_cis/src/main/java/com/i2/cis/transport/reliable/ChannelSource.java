/*
 * A transport that opens a channel and reports its ID; CISTransportReliable calls createChannel
 * after connect and rejects a null ID.
 */
package com.i2.cis.transport.reliable;

import com.i2.cis.transport.CISTransport;

import javax.resource.ResourceException;

/**
 * Channel Source interface
 *
 */
public interface ChannelSource extends CISTransport {
    public void createChannel() throws ResourceException;

    public String getChannelID();
}
