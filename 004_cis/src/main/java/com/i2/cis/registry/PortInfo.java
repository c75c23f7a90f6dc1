/*
 * An immutable, serializable record of one port type instance that a registry knows: its port
 * name, instance ID and binding type, all set once in the constructor.
 */
package com.i2.cis.registry;

import java.io.Serializable;

/**
 * A port type instance that a registry knows, with the type of its binding.
 */
public class PortInfo implements Serializable {

    static final long serialVersionUID = 1L;

    private String portName;
    private String instanceID;
    private String bindingType;

    public PortInfo(String portName, String instanceID, String bindingType) {
        this.portName = portName;
        this.instanceID = instanceID;
        this.bindingType = bindingType;
    }

    public String getPortName() {
        return portName;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getBindingType() {
        return bindingType;
    }

    /**
     * Renders as portName:instanceID (bindingType), e.g. Orders:2 (xml); a null field prints as
     * null.
     */
    public String toString() {
        return portName + ":" + instanceID + " (" + bindingType + ")";
    }
}
