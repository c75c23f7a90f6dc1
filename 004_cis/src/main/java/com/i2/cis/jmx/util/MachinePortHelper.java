package com.i2.cis.jmx.util;

import com.i2.cis.api.util.MachinePortPair;

/**
 * Helper class to manages machine name and port mapping. The port defaults
 * to to the agent's main port which is 5015 if it is not specified.
 */
public class MachinePortHelper {
	/**
	 * Separator character between machine name and port.
	 */
	public static final String MACHINE_PORT_SEPARATOR = ":";

	/**
	 * get machine:port pair from "machine" or "machine:port"
	 * @return Machine name of this class with any port name stripped off
	 */
	public static MachinePortPair getMachinePort(final String machinePortName) {
		// Splits at the first ':', so an IPv6 literal is cut at the wrong place.
		int pos = machinePortName.indexOf(MACHINE_PORT_SEPARATOR);
		if (pos == -1) {
			// no port component, use the default port
			return new MachinePortPair(machinePortName, 5015);
		}
		return new MachinePortPair(machinePortName.substring(0, pos),
			new Integer(machinePortName.substring(pos + 1, machinePortName.length())));
	}
	
	/**
	 * Gets the 'qualified' machine name. If the <code>machinePortName</code>
	 * contains machine name and a port and the port is the
	 * default port (5015), then the port and
	 * separator are stripped out returning only the machine name. In all other
	 * cases the input is returned.
	 * 
	 * @return A machine name <code>machinePortName</code> or machine name
	 *         <code>machinePortName</code> input without the port qualifier or
	 *         the port qualifier
	 *         of the default port.
	 */
	public static String getQualifiedMachineName(final String machinePortName) {
		MachinePortPair pair = getMachinePort(machinePortName);
		// Whenever the port is 5015, only the machine is returned; "host" and "host:5015" both
		// give "host".
		if (pair.getAgentPort() == 5015) {
			return pair.getMachine();
		}
		return machinePortName;
	}

	/**
	 * create string in format "machine:port"
	 */
	public static String concatMachinePort(final String machineName, final String agentPortStr) {
		return machineName + MACHINE_PORT_SEPARATOR + agentPortStr;
	}
    
	/**
	 * create string in format "machine:port"
	 */
    public static String concatMachinePort(final String machineName, final int agentPort) {
         return machineName+MACHINE_PORT_SEPARATOR+String.valueOf(agentPort);
    }

	/**
	 * get 'qualified' machine name. If the port is the default agent port, then port and separator are stripped out returning only the machine.
	 * @return machine name or machine and port in string format "machine:port"
	 */
	public static String getQualifiedMachineName(final String machineName, final int rmiPort) {
		// The parameter is named rmiPort, but it is compared against the agent default 5015.
		return getQualifiedMachineName(concatMachinePort(machineName, rmiPort));
	}
}
