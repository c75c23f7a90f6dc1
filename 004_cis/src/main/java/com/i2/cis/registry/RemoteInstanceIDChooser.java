package com.i2.cis.registry;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.resource.ResourceException;

/**
 * An {@link InstanceIDChooser} shared by every client of an agent, bound in the agent's RMI
 * registry as {@link RemoteInstanceIDChooserImpl#JNDI_NAME}.
 */
public interface RemoteInstanceIDChooser extends InstanceIDChooser, Remote {

    String getNextInstanceID(String portType, String serverName, int agentPort)
            throws RemoteException, ResourceException;
}
