package com.i2.cis.jmx.mbeans;


/**
 * Management interface of the capabilities that an agent offers to other agents (CIS:type=CapabilityMBean).
 */
public interface CapabilityMBean
{
    boolean available(String capabilityName);

    String getProperty(String capabilityName);

    void setProperty(String capabilityName, String capabilityValue);
}
