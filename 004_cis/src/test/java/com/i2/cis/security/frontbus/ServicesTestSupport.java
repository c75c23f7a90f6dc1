package com.i2.cis.security.frontbus;

import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.jmx.CISAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * A $CIS_HOME for the tests of the authentication, login configuration and repository services:
 * the module's shipped conf/security files and repository root, a settings.xml that points at
 * the test's agent, and a new secret key cisAuth in the keystore that cis.security names.
 */
public class ServicesTestSupport {

    private static int port = -1;

    /**
     * Prepares a new $CIS_HOME and starts the agent of this JVM in it, once.
     *
     * @return the agent's port
     */
    public static synchronized int startAgent() throws Exception {
        if (port == -1) {
            int agentPort = AgentTestSupport.freePort();
            File home = prepareHome("Server", agentPort);
            System.setProperty(CISAgent.AGENT_PORT, String.valueOf(agentPort));
            System.setProperty("cs.home", home.getPath());
            new CISAgent().start();
            AgentTestSupport.waitForAgent(agentPort, true);
            port = agentPort;
        }
        return port;
    }

    /**
     * @return a new $CIS_HOME with the repository settings of that type and agent port
     */
    public static File prepareHome(String repositoryType, int agentPort) throws Exception {
        File home = AgentTestSupport.newHome();
        File security = new File(home, "conf/security");
        security.mkdirs();
        copy(new File("004_cis/conf/security/cis-auth.xml"), new File(security, "cis-auth.xml"));
        copy(new File("004_cis/conf/security/cis.security"), new File(security, "cis.security"));
        copy(new File("004_cis/repository"), new File(home, "repository"));

        Writer settings = new FileWriter(new File(home, "conf/settings.xml"));
        settings.write("<settings>\n"
            + "  <repository.type>" + repositoryType + "</repository.type>\n"
            + "  <repository.path>" + new File(home, "repository").getPath() + "</repository.path>\n"
            + "  <repository.server>127.0.0.1</repository.server>\n"
            + "  <repository.server.port>" + agentPort + "</repository.server.port>\n"
            + "</settings>\n");
        settings.close();

        // the key the authentication service encrypts its tokens with (see cis.security)
        KeyStore keyStore = KeyStore.getInstance("jceks");
        keyStore.load(null, null);
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        keyStore.setKeyEntry("cisAuth", generator.generateKey(), "cispassphrase".toCharArray(), null);
        OutputStream os = new FileOutputStream(new File(security, "cis.keystore"));
        keyStore.store(os, "cispassphrase".toCharArray());
        os.close();
        return home;
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; i < names.length; i++) {
                copy(new File(from, names[i]), new File(to, names[i]));
            }
            return;
        }
        InputStream is = new FileInputStream(from);
        OutputStream os = new FileOutputStream(to);
        byte[] buffer = new byte[4096];
        for (int n; (n = is.read(buffer)) > 0;) {
            os.write(buffer, 0, n);
        }
        is.close();
        os.close();
    }
}
