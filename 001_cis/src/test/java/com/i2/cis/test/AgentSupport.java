package com.i2.cis.test;

import com.i2.cis.jmx.CISAgent;
import com.i2.cis.operation.rmi.RMIServerEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;

/**
 * Starts the CIS agent of the test's JVM once, on 127.0.0.1 at a free port, in a new $CIS_HOME
 * whose authentication service logs users in through the stand-in delegate (cisuser/cispass); the
 * clients of this JVM find it as the agent of this machine (RegistryType=Local). Adapters are
 * started on it from the shipped metadata.
 */
public class AgentSupport {

    private static int port = -1;
    private static Map adapters = new HashMap();

    public static synchronized int startAgent() throws Exception {
        if (port == -1) {
            File home = File.createTempFile("cishome", "");
            home.delete();
            File security = new File(home, "conf/security");
            security.mkdirs();
            FileWriter auth = new FileWriter(new File(security, "cis-auth.xml"));
            auth.write("<login-config>\n  <application name=\"CIS-Default\">\n"
                + "    <login-module class=\"com.i2.cis.security.auth.module.DelegatorLoginModule\" flag=\"required\">\n"
                + "      <option name=\"delegate-class\" value=\"com.i2.cis.security.auth.module.SampleLoginDelegate\"/>\n"
                + "    </login-module>\n  </application>\n</login-config>\n");
            auth.close();
            Files.copy(new File("004_cis/conf/security/cis.security").toPath(), new File(security, "cis.security").toPath());
            // the key the authentication service encrypts its tokens with (see cis.security)
            KeyStore keyStore = KeyStore.getInstance("jceks");
            keyStore.load(null, null);
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            keyStore.setKeyEntry("cisAuth", generator.generateKey(), "cispassphrase".toCharArray(), null);
            OutputStream os = new FileOutputStream(new File(security, "cis.keystore"));
            keyStore.store(os, "cispassphrase".toCharArray());
            os.close();

            int agentPort = freePort();
            System.setProperty(CISAgent.AGENT_PORT, String.valueOf(agentPort));
            System.setProperty("cs.home", home.getPath());
            System.setProperty("RegistryType", "Local");
            // once per JVM, even when the start fails
            port = agentPort;
            new CISAgent().start();
        }
        return port;
    }

    /**
     * Starts the agent if needed and, once, an adapter of the metadata file on it.
     */
    public static synchronized RMIServerEngine startAdapter(String metadataFile) throws Exception {
        startAgent();
        RMIServerEngine adapter = (RMIServerEngine) adapters.get(metadataFile);
        if (adapter == null) {
            adapter = new RMIServerEngine(metadataFile, true);
            adapters.put(metadataFile, adapter);
        }
        return adapter;
    }

    public static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int free = socket.getLocalPort();
        socket.close();
        return free;
    }
}
