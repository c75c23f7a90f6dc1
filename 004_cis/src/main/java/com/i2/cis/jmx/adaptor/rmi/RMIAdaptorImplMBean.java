package com.i2.cis.jmx.adaptor.rmi;

/**
 * MBean interface for {@link RMIAdaptorImpl}.
 */
public interface RMIAdaptorImplMBean {
}
