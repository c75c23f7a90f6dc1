/*
 * Holds a machine name together with its agent port as a serializable value object. Equality and
 * hashing combine both fields, so the same machine with different agent ports gives distinct keys.
 */
package com.i2.cis.api.util;

import java.io.Serializable;

/**
 * Machine / Port pair used by cis to correctly handle duplication of machine names
 */
public class MachinePortPair implements Serializable
{
    /**
     *  Increment serialVersionUID when the persistent state of this class changes.
     */
    static final long serialVersionUID = 2707007374011264324L;

    private String machine;
    private int agentPort;

    public MachinePortPair(String machine, int agentPort)
    {
        this.machine = machine;
        this.agentPort = agentPort;
    }

    public String getMachine()
    {
        return machine;
    }

    public int getAgentPort()
    {
        return agentPort;
    }

    /**
     * The machine field is dereferenced here, so equals and hashCode need a non-null machine name.
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof MachinePortPair)) return false;

        final MachinePortPair machinePortPair = (MachinePortPair) o;

        if (agentPort != machinePortPair.agentPort) return false;
        if (!machine.equals(machinePortPair.machine)) return false;

        return true;
    }

    public int hashCode()
    {
        int result;
        result = machine.hashCode();
        // Mixes in the port so that pairs differing only in port usually hash apart, e.g. a
        // machine hash of 100 with port 1099 gives 29 * 100 + 1099 = 3999.
        result = 29 * result + agentPort;
        return result;
    }

    public String toString()
    {
        return "[machine=" + this.machine + ", agentPort=" + this.agentPort + "]";
    }
}
