/*
 * A channel source whose calls report outcomes as CISExecuteStatus values rather than records.
 * CISTransportReliable retries invoke and polls resolve after any thrown failure.
 */
package com.i2.cis.transport.reliable;

import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.operation.xml.BaseBinding;

public interface UnreliableChannelSource extends ChannelSource {

    /**
     * Invoke the CIS Operation
     */
    public CISExecuteStatus invoke(CISPersistentInteraction interaction,
                                   CISRecord input,
                                   BaseBinding binding);

    public CISExecuteStatus resolve(CISPersistentInteraction interaction);
}
