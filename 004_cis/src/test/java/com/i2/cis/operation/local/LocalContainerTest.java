/*
 * Builds an in-process container from the Echo RMI binding metadata and invokes operations on it
 * directly. echo returns the handler's reply and notify returns null. An unknown operation name,
 * or an EchoRequest without text, raises OperationException.
 */
package com.i2.cis.operation.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.operation.rmi.OperationEventSerializable;

import org.junit.Test;

public class LocalContainerTest {

    static final String METADATA = "004_cis/conf/metadata/echo-rmi.xml";

    /**
     * Wraps the XML as an input event for the named operation, with the first and third
     * constructor arguments left null.
     */
    static OperationInputEventSerializableObject request(String operation, String xml) throws OperationException {
        OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(null, operation, null);
        event.setBody(xml);
        return event;
    }

    @Test
    public void invokeReturnsTheHandlersResult() throws Exception {
        LocalContainer container = new LocalBinding(METADATA).getContainer();
        OperationEventSerializable reply =
            container.invoke("echo", request("echo", "<EchoRequest><text>ping</text></EchoRequest>"));
        // The reply carries the name of the operation it answers, and the sample handler answers
        // the text "ping" with "pong".
        assertEquals("echo", reply.getOperationName());
        assertTrue(reply.getBodyAsXML(), reply.getBodyAsXML().indexOf("pong") != -1);
        // notify produces no reply, so invoke returns null instead of an event.
        assertNull(container.invoke("notify", request("notify", "<EchoRequest><text>ping</text></EchoRequest>")));
    }

    @Test
    public void unknownOperationAndInvalidInputAreRefused() throws Exception {
        LocalContainer container = new LocalBinding(METADATA).getContainer();
        try {
            container.invoke("nothing", request("nothing", "<EchoRequest><text>ping</text></EchoRequest>"));
            fail("unknown operation accepted");
        } catch (OperationException expected) {
            // The error message must name the unknown operation so a caller can tell which name
            // was refused.
            assertTrue(expected.getMessage(), expected.getMessage().indexOf("nothing") != -1);
        }
        try {
            // The request without its text element is also refused with OperationException rather
            // than passed to the handler.
            container.invoke("echo", request("echo", "<EchoRequest/>"));
            fail("invalid input accepted");
        } catch (OperationException expected) {
        }
    }
}
