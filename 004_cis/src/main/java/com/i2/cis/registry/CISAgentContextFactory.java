package com.i2.cis.registry;

import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.resource.ResourceException;

/**
 * This factory return the approprite CISAgentContext based in the
 * "RegistryType" value found in cisregistry.properties.
 *
 * The "CISAgent" registry uses the JMX to retrieve binding through MBeanServer.
 *
 * @see CISRegistry
 *
 */
public class CISAgentContextFactory {
    private static final LogCategory LOG = new LogCategory(CISAgentContextFactory.class);

    /** Constant for "Local" used throughout the code for string comparison. */
    public final static String LOCAL = "Local";

    /** Constant for "FILE" used throughout the code for string comparison. */
    public final static String METADATA_FILE = "FILE";

    /** Constant for "CISAgent" used throughout the code for string comparison. */
    public final static String CIS_AGENT = "CISAgent";

    /** Constant for "RegistryType" used in cisregistry.properties for registry type. */
    public final static String REGISTRY_TYPE = "RegistryType";

    /** We are using this properties file to identify the registry type. */
    public final static String CIS_REGISTRY_FILE = "cisregistry.properties";

    private static PropertiesUtil properties = new PropertiesUtil(CIS_REGISTRY_FILE);

    /** The "RegistryType" value from cisregistry.properties. */
    private static String registryType = properties.getString(REGISTRY_TYPE, CIS_AGENT);

    /** The CISAgent servers (MachinePortPair) read from cisregistry.properties. */
    private static List servers;

    /**
     * Return instance of the AdapterMetadataService.
     *
     * @return A reference to a CISAgentContext
     * @throws javax.resource.ResourceException
     **/
    public static synchronized CISAgentContext getAgentContext() throws ResourceException {

        // Only "FILE" and "Local" (any case) pick a non-JMX context; every other value, including
        // a missing key, falls through to the CISAgent path because the default is CIS_AGENT.
        if (METADATA_FILE.equalsIgnoreCase(registryType)) {
            return (new CISFileRegistry(properties.getProperties()));
        }

        if (LOCAL.equalsIgnoreCase(registryType)) {
            return new LocalAgentContext();
        }

        // else use CISAgent
        if (servers == null)
            readAgentList();
        // An empty list means the file was found but had no server lines, and that is treated as a
        // configuration error rather than falling back to localhost.
        if (servers.size() == 0) {
            throw new SystemConfigurationException("No entry for CISAgent server found in " + CIS_REGISTRY_FILE);
        } else if (servers.size() == 1) {
            MachinePortPair pair = (MachinePortPair)servers.get(0);
            return (new CISAgentRegistry(pair.getMachine(), pair.getAgentPort()));
        } else {
            // Two or more servers go through the proxy, which tries them in list order and uses
            // the first one that connects.
            return (new CISAgentRegistryProxy(servers));
        }
    }

    private static void readAgentList() throws ResourceException {
        // The list is assigned before reading, so if an IOException is thrown part way through,
        // later calls see a non-null, partially filled list and do not read the file again.
        servers = new ArrayList();
        ClassLoader cl = ClassLoaderUtil.getContextClassLoader(CISAgentContextFactory.class);
        InputStream is = cl.getResourceAsStream(CIS_REGISTRY_FILE);
        if (is == null) {
            // A missing file is not an error: a single default entry for localhost:5015 is used.
            LOG.warn("Unable to find " + CIS_REGISTRY_FILE + " in CLASSPATH. Looking up CISAgent on localhost:5015");
            servers.add(new MachinePortPair("localhost", 5015));
            return;
        }

        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                if (StringUtil.isBlank(line) || line.startsWith("#")) continue; //ignore blank lines or commented lines
                // Any non-comment line that contains "server" anywhere is taken, not only keys
                // named "server". The text after the first "=" is parsed as host:port; with no
                // "=", indexOf returns -1 and the whole line is parsed.
                if (line.indexOf("server") != -1) {
                    int pos = line.indexOf("=");
                    MachinePortPair pair = MachinePortHelper.getMachinePort(line.substring(pos + 1, line.length()).trim());
                    servers.add(pair);
                }
            }
        } catch (IOException e) {
            throw new ResourceException("Error occurent when reading " + CIS_REGISTRY_FILE + " " + e.getMessage());
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                // nothing more can be done if closing fails
            }
        }
    }

    /**
     * Create a CISAgentContext from the server:port String.
     *
     * @param serverPortName The server:port eg host:5015
     * @exception ResourceException the mbean server is not found
     * @return A reference to a CISAgentContext object
     */
    public static synchronized CISAgentContext getAgentContext(String serverPortName) throws ResourceException {
        // Builds a direct registry for exactly one agent and never goes through the proxy.
        MachinePortPair pair = MachinePortHelper.getMachinePort(serverPortName);
        return (new CISAgentRegistry(pair.getMachine(), pair.getAgentPort()));
    }

    /**
     * Create a CISAgentContext from the list of machine/port pairs.
     *
     * @see com.i2.cis.jmx.util.MachinePortHelper
     *
     * @param agentMachinePortList A list of MachinePortPair objects
     * @exception ResourceException the mbean server is not found
     * @return A reference to a CISAgentContext object
     */
    public static synchronized CISAgentContext getAgentContext(List agentMachinePortList) throws ResourceException {
        // An empty list is not rejected here; it goes to the proxy, where every call then fails
        // because there is no agent to try.
        if (agentMachinePortList.size() == 1) {
            MachinePortPair pair = (MachinePortPair)agentMachinePortList.get(0);
            return (new CISAgentRegistry(pair.getMachine(), pair.getAgentPort()));
        } else {
            return (new CISAgentRegistryProxy(agentMachinePortList));
        }
    }

}
