/*
 * Drives LoginConfigurationEditor.main with command-line arguments against a started agent,
 * capturing its printed output, and checks the results through the JAAS Configuration. Insert
 * creates a Delegator entry whose options land in the module's option map. addInstance adds a
 * Custom module that then shows in the view output. Update with a bracketed list rewrites options
 * per module. Delete removes the key, so view reports nothing and lookup falls back to the default
 * entry. Every step works on the one "Orders" key and depends on the one before, so their order
 * matters.
 */
package com.i2.cis.security.frontbus.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.security.frontbus.ServicesTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import org.junit.Test;

/**
 * LoginConfigurationEditor's operations change the login configuration of the running agent.
 */
public class LoginConfigurationEditorTest {

    @Test
    public void operationsChangeAndShowTheAgentsConfiguration() throws Exception {
        ServicesTestSupport.startAgent();
        String delegator = "com.i2.cis.security.auth.module.DelegatorLoginModule";

        // The Delegator type must resolve to the class held in delegator, and "key=value" becomes
        // an option of that entry.
        run(new String[] { "-operation", "insert", "-name", "Orders", "-type", "Delegator",
            "-options", "delegate-class=com.i2.cis.security.auth.module.SampleLoginDelegate" });
        AppConfigurationEntry[] entries = Configuration.getConfiguration().getAppConfigurationEntry("Orders");
        assertEquals(1, entries.length);
        assertEquals(delegator, entries[0].getLoginModuleName());
        assertEquals("com.i2.cis.security.auth.module.SampleLoginDelegate", entries[0].getOptions().get("delegate-class"));

        run(new String[] { "-operation", "addInstance", "-name", "Orders", "-type", "Custom", "-class", "com.example.AuditModule" });
        String view = run(new String[] { "-operation", "view", "-name", "Orders" });
        assertTrue(view, view.startsWith("Output: Configured modules for Orders:"));
        assertTrue(view, view.indexOf(delegator) != -1 && view.indexOf("com.example.AuditModule") != -1);

        // The bracketed list holds two ';'-separated values; only the second entry is read back,
        // and it must carry b.B from the second item.
        run(new String[] { "-operation", "update", "-name", "Orders", "-type", "Delegator",
            "-options", "[delegate-class=a.A;delegate-class=b.B]" });
        entries = Configuration.getConfiguration().getAppConfigurationEntry("Orders");
        assertEquals("b.B", entries[1].getOptions().get("delegate-class"));

        run(new String[] { "-operation", "delete", "-name", "Orders" });
        view = run(new String[] { "-operation", "view", "-name", "Orders" });
        assertTrue(view, view.startsWith("Output: No configuration information found for application key Orders"));
        // the key falls back to the default entry again
        assertEquals(1, Configuration.getConfiguration().getAppConfigurationEntry("Orders").length);
    }

    /**
     * Swaps System.out for an auto-flushing buffer while main runs and restores it in finally, so
     * an exception from main does not leave stdout redirected; the captured bytes are decoded with
     * the platform default charset.
     */
    private static String run(String[] args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            LoginConfigurationEditor.main(args);
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }
}
