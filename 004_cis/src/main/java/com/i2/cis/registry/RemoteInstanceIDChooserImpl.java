/*
 * Exposes over RMI a chooser of instance IDs, passing each remote call straight on to a
 * round-robin chooser created with this object.
 */
package com.i2.cis.registry;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.resource.ResourceException;

public class RemoteInstanceIDChooserImpl extends UnicastRemoteObject implements
        RemoteInstanceIDChooser {

    public static final String JNDI_NAME = "CIS::CISAgentRRChooser";

    private InstanceIDChooser chooser = null;

    public RemoteInstanceIDChooserImpl() throws RemoteException {
        super();
        // The same chooser serves every remote call made on this object.
        chooser = new RoundRobinInstanceIDChooser();
    }

    public String getNextInstanceID(String portType, String serverName, int agentPort)
            throws RemoteException, ResourceException {
        return (chooser.getNextInstanceID(portType, serverName, agentPort));
    }
}
