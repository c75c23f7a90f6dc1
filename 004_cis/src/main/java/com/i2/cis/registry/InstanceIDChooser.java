package com.i2.cis.registry;

import java.rmi.RemoteException;

import javax.resource.ResourceException;

/**
 * Chooses which running instance of a port type serves the next client.
 */
public interface InstanceIDChooser {

    String getNextInstanceID(String portType, String serverName, int agentPort)
            throws RemoteException, ResourceException;
}
