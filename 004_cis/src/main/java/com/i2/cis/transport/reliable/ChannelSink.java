package com.i2.cis.transport.reliable;

/**
 * Marker interface for channelsinks
 */
public interface ChannelSink {
}
