/*
 * Writes a cisregistry.properties into a new home and points cs.home at it. It then checks that
 * the factory's default agent context serves a CISFileRegistry built from those settings. The file
 * names one port, Echo, bound over RMI to the sample RMI metadata. The registry reports it as its
 * first port, through its binding's port type name, and through a non-empty list of supported
 * operations.
 */
package com.i2.cis.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.jmx.AgentTestSupport;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class CISFileRegistryTest {

    /** RegistryType=FILE in cisregistry.properties (found under cs.home) gives the file registry. */
    @Test
    public void fileRegistryFromSettings() throws Exception {
        File home = AgentTestSupport.newHome();
        FileWriter writer = new FileWriter(new File(home, "cisregistry.properties"));
        writer.write("RegistryType=FILE\nEcho.binding=RMI\nEcho.file=004_cis/conf/metadata/echo-rmi.xml\n");
        writer.close();
        System.setProperty("cs.home", home.getPath());

        CISRegistry registry = CISAgentContextFactory.getAgentContext().getAdapterMetadataService();
        assertTrue(registry instanceof CISFileRegistry);
        assertEquals("Echo", ((PortInfo) registry.getPorts().get(0)).getPortName());
        assertEquals("Echo", registry.getBinding("Echo", null).getPortType().getName());
        assertTrue(registry.getSupportedOperations("Echo", null).size() > 0);
    }
}
