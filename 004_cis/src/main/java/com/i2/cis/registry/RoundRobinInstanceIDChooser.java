/*
 * Hands each caller the next running instance of a port type, cycling through the binding MBeans
 * registered on the agent at serverName:agentPort. Each call queries the agent afresh and sorts
 * the instance IDs so their order is stable. A per-port-type counter kept across calls indexes
 * them, and synchronized keeps its read and update together.
 */
package com.i2.cis.registry;

import com.i2.cis.api.connector.exceptions.NoSuchPortTypeException;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.resource.ResourceException;

/**
 * Hands out the instance IDs of the running instances of a port type in turn: the instances are
 * the binding MBeans registered on the agent.
 */
public class RoundRobinInstanceIDChooser implements InstanceIDChooser {

    /**
     * Holds the last counter value per port type; it is absent before the first call, which then
     * uses index 0.
     */
    private Map counters = new HashMap();

    public synchronized String getNextInstanceID(String portType, String serverName, int agentPort)
            throws ResourceException {
        List instanceIDs = new ArrayList();
        try {
            RMIConnector server = new RMIConnector("jmx:rmi-adaptor", ContextHelper.getRMIEnv(serverName, agentPort));
            for (Iterator it = server.queryNames(ObjectNameHelper.getBindingMBeanObjectName(portType, "*"), null).iterator();
                    it.hasNext();) {
                instanceIDs.add(((ObjectName) it.next()).getKeyProperty("instanceID"));
            }
        } catch (Exception e) {
            throw new NoSuchPortTypeException("Unable to list the instances of port " + portType
                    + " on " + serverName + ":" + agentPort, e);
        }
        // An empty query ends the same way as a failed one, with NoSuchPortTypeException.
        if (instanceIDs.isEmpty()) {
            throw new NoSuchPortTypeException("Unable to find port :" + portType);
        }
        Collections.sort(instanceIDs);
        Integer count = (Integer) counters.get(portType);
        int next = count == null ? 0 : count.intValue() + 1;
        counters.put(portType, new Integer(next));
        // Example: instances [a, b, c] and a stored count of 4 give next 5, and 5 % 3 picks c.
        return (String) instanceIDs.get(next % instanceIDs.size());
    }
}
