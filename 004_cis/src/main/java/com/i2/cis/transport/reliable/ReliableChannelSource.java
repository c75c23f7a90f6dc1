/*
 * A channel source that handles delivery itself: CISTransportReliable calls invokeReliable once
 * per execution and maps its exceptions to interaction states. resolve reports whether an earlier
 * interaction's outcome is known, along with its error or result. acknowledge, unregisterReceiver
 * and destroy are forwarded only to this kind of source.
 */
package com.i2.cis.transport.reliable;

import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.operation.xml.BaseBinding;

import javax.resource.ResourceException;

/**
 * Reliable channel source interface
 */
public interface ReliableChannelSource extends ChannelSource {

    CISRecord invokeReliable(CISPersistentInteraction interaction,
                             CISConnectionSpec cSpec,
                             CISRecord input,
                             BaseBinding binding)
            throws ResourceException;

    Resolution resolve(CISPersistentInteraction inter) throws ResourceException;

    void acknowledge(CISPersistentInteraction inter) throws ResourceException;

    void unregisterReceiver(String s) throws ResourceException;

    public void destroy() throws ResourceException;

}
