package com.i2.cis.jmx;

import com.i2.cis.jmx.adaptor.rmi.RMIAdaptor;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.exceptions.RegistrationException;
import com.i2.cis.jmx.util.ContextHelper;

import javax.naming.NamingException;

/**
 * Opens a {@link RemoteMBeanServer} on the agent of a machine through its RMI adaptor.
 */
public class RemoteMBeanServerFactory
{
    private RemoteMBeanServerFactory()
    {
    }

    /**
     * @param machine the agent's host
     * @param port the agent's RMI port
     * @throws RegistrationException when the agent's RMI adaptor can't be looked up
     */
    public static RemoteMBeanServer createRemoteMBeanServer(String machine, int port) throws RegistrationException
    {
        try
        {
            return new RMIConnector(RMIAdaptor.JNDI_NAME, ContextHelper.getRMIEnv(machine, port));
        }
        catch (NamingException e)
        {
            throw new RegistrationException("Unable to reach the agent on " + machine + ":" + port, e);
        }
    }
}
