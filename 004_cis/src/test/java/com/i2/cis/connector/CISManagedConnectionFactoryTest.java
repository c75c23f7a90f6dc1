/*
 * Drives the JCA managed connection factory without an application server, against an agent and
 * the Echo adapter started from a binding that requires client authentication. With the right user
 * and password, an echo call returns "pong". A wrong password, or a spec without any user, makes
 * getConnection throw ResourceException.
 */
package com.i2.cis.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.operation.rmi.RMIServerEngine;
import com.i2.cis.security.frontbus.ServicesTestSupport;
import com.i2.cis.util.FileUtil;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;

import org.junit.Test;

/**
 * The JCA managed connection factory used unmanaged, for an adapter whose binding requires
 * client authentication: the agent checks the user and password of the connection.
 */
public class CISManagedConnectionFactoryTest {

    @Test
    public void userIsAuthenticatedByTheAgent() throws Exception {
        int port = ServicesTestSupport.startAgent();
        new RMIServerEngine("004_cis/conf/metadata/echo-rmi-secure.xml", true);
        CISConnectionFactory factory = (CISConnectionFactory)
            new CISManagedConnectionFactory("127.0.0.1:" + port).createConnectionFactory();

        // The connection spec carries the port type, the user and the password that the agent
        // checks.
        CISConnection connection = (CISConnection) factory.getConnection(
            new CISConnectionSpec("Echo", "cisuser", "cispass"));
        CISRecord input = connection.getInputRecord("echo");
        input.setBody(FileUtil.readFile("004_cis/conf/data/echo-request.xml"));
        // SYNC_SEND_RECEIVE makes execute wait for the adapter's reply record.
        CISRecord output = (CISRecord) connection.createInteraction().execute(
            new CISInteractionSpec(InteractionSpec.SYNC_SEND_RECEIVE, "echo"), input);
        assertEquals("pong", output.getAsMap().get("text"));
        connection.close();

        // Both refusals are expected from getConnection itself, before any interaction is created.
        try {
            factory.getConnection(new CISConnectionSpec("Echo", "cisuser", "wrong"));
            fail("a wrong password must be refused");
        } catch (ResourceException expected) {
        }
        try {
            factory.getConnection(new CISConnectionSpec("Echo"));
            fail("a connection without a user must be refused");
        } catch (ResourceException expected) {
        }
    }
}
