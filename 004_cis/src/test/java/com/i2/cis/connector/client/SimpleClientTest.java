/*
 * Calls the Echo adapter through SimpleClient, with the adapter found through the agent of this
 * JVM. One test checks a plain invoke and a persistent invoke, whose result holds the status, the
 * reply, the client ID and an interaction ID, and then checks that resolve returns null. The other
 * test registers an OperationListener for the poll operation and waits up to a minute for the
 * first event, which must contain "pong".
 */
package com.i2.cis.connector.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.i2.cis.api.client.InvocationResult;
import com.i2.cis.api.client.OperationListener;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.InteractionStatus;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.operation.rmi.RMIServerEngine;
import com.i2.cis.util.FileUtil;

import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SimpleClient and its PushListener against the RMI adapter of the Echo sample, found through
 * the agent of this machine (RegistryType=Local).
 */
public class SimpleClientTest {

    @BeforeClass
    public static void startAdapter() throws Exception {
        // The property is set before the agent and the client are made, so that SimpleClient looks
        // up the adapter locally.
        System.setProperty("RegistryType", "Local");
        AgentTestSupport.startAgent();
        new RMIServerEngine("004_cis/conf/metadata/echo-rmi.xml", true);
    }

    private static CISRecord request() throws Exception {
        CISRecord input = new CISRecord();
        input.setBody(FileUtil.readFile("004_cis/conf/data/echo-request.xml"));
        return input;
    }

    @Test
    public void invokeInvokePersistentAndResolve() throws Exception {
        SimpleClient client = new SimpleClient("Echo");
        // The cast picks the invoke overload whose first parameter is a String.
        assertEquals("pong", client.invoke((String) null, "echo", request()).getAsMap().get("text"));

        // The client ID "simpleClient" given here must come back in the result, together with a
        // new interaction ID.
        InvocationResult result = client.invokePersistent(null, "simpleClient", "echo", request());
        assertNull(result.getException());
        assertEquals(InteractionStatus.STATUS_SUCCESS, result.getStatus());
        assertEquals("pong", result.getResult().getAsMap().get("text"));
        assertEquals("simpleClient", result.getClientID());
        assertNotNull(result.getInteractionID());

        // nothing is in doubt, so resolving changes nothing
        assertNull(client.resolve(result.getClientID(), result.getInteractionID()));
    }

    @Test
    public void pushListenerReceivesPolledEvents() throws Exception {
        // This is a static field, so the 500 ms interval applies to every PushListener made later
        // in this JVM, which is why it is set before registerListener.
        PushListener.DEFAULT_POLL_INTERVAL = 500;
        final LinkedList events = new LinkedList();
        SimpleClient client = new SimpleClient("Echo");
        // onEvent runs on a thread other than the test's, so it adds and notifies under the lock
        // on events.
        client.registerListener(null, "poll", new OperationListener() {
            public void onEvent(String portType, String operationName, CISRecord data) {
                synchronized (events) {
                    events.add(data.getAsXML());
                    events.notifyAll();
                }
            }
        });
        // isEmpty is checked under the same lock before each wait, so an event delivered before
        // waiting starts is not missed. The loop also covers spurious wakeups and ends after 60 s
        // at the latest.
        synchronized (events) {
            long end = System.currentTimeMillis() + 60000;
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                events.wait(1000);
            }
        }
        // The client is closed before the assertions, so polling stops whether or not they pass.
        client.close();
        assertEquals(false, events.isEmpty());
        assertEquals(true, ((String) events.getFirst()).indexOf("pong") != -1);
    }
}
