/*
 * Transport for operations served in the same process: invoke passes each call straight to the
 * LocalBinding's container. Connecting and registering or unregistering receivers do nothing, and
 * test always reports true.
 */
package com.i2.cis.transport.local;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.operation.local.LocalBinding;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.util.OperationEventQueue;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.transport.CISTransportBasic;

import javax.resource.ResourceException;
import javax.resource.spi.security.PasswordCredential;

public class CISTransportLocal
    extends CISTransportBasic
{
    public CISTransportLocal(LocalBinding binding)
    {
        super(binding);
    }
    
    public OperationEventSerializable invoke(String operationName, OperationEventSerializable input)
        throws OperationException
    {
        // Casts the inherited binding back to LocalBinding and returns the container's result
        // unchanged; no exception wrapping is added here.
        return ((LocalBinding)binding).getContainer().invoke(operationName, input);
    }
    
    public void registerReceiver(String operationName, OperationEventQueue queue)
        throws OperationException
    {
        // NOOP;
    }
    
    public void unregisterReceivers(String gatewayID)
        throws OperationException
    {
        // NOOP;
    }
    
    public void connect(CISManagedConnection connectionContext, PasswordCredential passCred)
        throws ResourceException
    {
        // NOOP;
    }
    
    public boolean test()
    {
        return true;
    }
    
    public boolean matchesBinding(BaseBinding binding)
    {
        // Matches on the port type name alone, whatever the class of the other binding.
        if (binding.getPortType().getName().equals(this.binding.getPortType().getName()))
        {
            return true;
        }
        else
            return false;
    }
}
