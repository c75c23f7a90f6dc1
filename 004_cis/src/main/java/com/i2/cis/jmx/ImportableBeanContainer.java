package com.i2.cis.jmx;

import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.exceptions.AdapterException;

import java.util.Collection;

/**
 * A manager of MBeans that an agent exports to, and imports from, other agents
 * (see {@link CISAgentManager}).
 */
public interface ImportableBeanContainer
{
    /**
     * @return the beans registered on the given MBean server, each wrapped as an {@link ImportableBean}
     */
    Collection getImportableBeans(RemoteMBeanServer server) throws AdapterException;

    /**
     * One MBean that can be registered on other agents.
     */
    public interface ImportableBean
    {
        boolean isEquivalentTo(ImportableBean rhs);

        /** @return the machines, in order, that this bean was registered through */
        Collection getLineage();

        void registerWithMachine(String machinePortName) throws AdapterException;

        void unregisterFromMachine(String qualifiedMachine) throws AdapterException;

        Object getDelegate();
    }
}
