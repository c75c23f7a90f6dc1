/*
 * Maps a binding to a new transport by testing its class in a fixed order, creating one transport
 * per call.
 */
package com.i2.cis.transport;

import com.i2.cis.operation.b2b.B2BBinding;
import com.i2.cis.operation.ejb.binding.EJBBinding;
import com.i2.cis.operation.jms.JMSBinding;
import com.i2.cis.operation.local.LocalBinding;
import com.i2.cis.operation.rmi.RMIBinding;
import com.i2.cis.operation.wment.EnterpriseBinding;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.transport.b2b.CISTransportB2B;
import com.i2.cis.transport.ejb.CISTransportEJB;
import com.i2.cis.transport.jms.CISTransportJMS;
import com.i2.cis.transport.local.CISTransportLocal;
import com.i2.cis.transport.rmi.CISTransportRMI;
import com.i2.cis.transport.wment.CISTransportEnterprise;
import com.i2.cis.util.SystemConfigurationException;

/**
 * Creates the transport for the type of a binding.
 */
public class CISTransportFactory {

    private CISTransportFactory() {
    }

    /**
     * The first matching test wins, so a binding class that extends one tested earlier gets that
     * earlier transport; subclasses of B2BBinding, for instance, get the B2B transport.
     */
    public static CISTransport getTransport(BaseBinding binding) {
        if (binding instanceof RMIBinding) {
            return new CISTransportRMI((RMIBinding) binding);
        }
        if (binding instanceof JMSBinding) {
            return new CISTransportJMS((JMSBinding) binding);
        }
        if (binding instanceof EnterpriseBinding) {
            return new CISTransportEnterprise((EnterpriseBinding) binding);
        }
        if (binding instanceof B2BBinding) {
            // also TNBinding
            return new CISTransportB2B((B2BBinding) binding);
        }
        if (binding instanceof EJBBinding) {
            return new CISTransportEJB((EJBBinding) binding);
        }
        if (binding instanceof LocalBinding) {
            return new CISTransportLocal((LocalBinding) binding);
        }
        // A null binding matches no test and ends here as well, with "null" in the message; the
        // exception is unchecked, since the method declares no throws clause.
        throw new SystemConfigurationException("No transport for binding "
            + (binding == null ? null : binding.getClass().getName()));
    }
}
