package com.i2.cis.transport;

import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.operation.xml.BaseBinding;

import javax.resource.ResourceException;
import javax.resource.spi.security.PasswordCredential;

/**
 * The physical path from a client connection to an adapter, one per binding type.
 *
 * @see CISTransportFactory
 */
public interface CISTransport {

    /**
     * Connects to the adapter that the binding names.
     */
    public void connect(CISManagedConnection connectionContext, PasswordCredential passCred)
        throws ResourceException;

    /**
     * Runs the operation of the interaction's spec.
     *
     * @return the output record, or null when there is none
     */
    public CISRecord execute(CISInteraction interaction, CISConnectionSpec connectionSpec, CISRecord input,
        BaseBinding binding) throws ResourceException;

    /**
     * Asks the adapter to deliver the output events of the operation to this transport, where
     * SYNC_RECEIVE calls pick them up.
     */
    public void registerReceiver(String operationName, BaseBinding binding) throws ResourceException;

    public boolean matchesBinding(BaseBinding binding);

    public BaseBinding getBinding();

    /**
     * @return true while the adapter can be reached
     */
    public boolean test();

    public void close() throws ResourceException;
}
