package com.i2.cis.jmx.mbeans;

import com.i2.cis.util.LogCategory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the MBean interface for describing agent-level capabilities.
 */
public class Capability implements CapabilityMBean, Serializable
{
    /**
     * Fixed so serialized capability sets stay readable while the field layout is unchanged.
     */
    static final long serialVersionUID = -4865705313083013323L;

    /** Local instance of the log category */
    private static final LogCategory LOG =
                            new LogCategory(Capability.class);

    /** The internal property list */
    private Map properties = new HashMap();

    /**
     * Constructs an empty Capability class.
     */
    public Capability()
    {
    }

    /**
     * Determines whether a capability is available in this JVM.
     *
     * @param capabilityName The name of the capability.
     * @return boolean If the capability is available, true; otherwise, false.
     */
    public boolean available(String capabilityName)
    {
        // A key set with a null value still counts as available, even though getProperty then
        // returns null.
        return properties.containsKey(capabilityName);
    }

    /**
     * Gets the value for a capability property.
     *
     * @param capabilityName The name of the capability.
     * @return String The value of the capability.
     */
    public String getProperty(String capabilityName)
    {
        return (String) properties.get(capabilityName);
    }

    /**
     * Sets the value for a capability property.
     *
     * Can be used by clients to add custom capability properties to the
     * Agent available to other clients.
     *
     * @param capabilityName The name of the capability.
     * @param capabilityValue A string describing the capability.
     */
    public void setProperty(String capabilityName, String capabilityValue)
    {
        // An existing name is overwritten; the map is not synchronized, so concurrent writers can
        // interfere.
        properties.put(capabilityName, capabilityValue);
    }
}
