/*
 * Each test starts an agent and creates an RMIServerEngine for the Echo RMI binding, closing it in
 * finally even when an assertion fails. The first test looks up the server that the engine
 * registered in the agent's RMI registry. That remote server answers test, runs the echo handler
 * and refuses an unknown operation. The second test registers a receiver whose output class name
 * names no loadable class, then invokes the engine directly. It checks that the reply body is not
 * turned into a Map.
 */
package com.i2.cis.operation.rmi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.transport.SocketOperationEventQueue;

import java.util.Map;

import org.junit.Test;

public class RMIServerEngineTest {

    static final String METADATA = "004_cis/conf/metadata/echo-rmi.xml";

    @Test
    public void engineInTheAgentRegistryRunsTheHandlerAndRefusesUnknownOperations() throws Exception {
        int port = AgentTestSupport.startAgent();
        RMIServerEngine engine = new RMIServerEngine(METADATA, new RMIBinding(METADATA));
        try {
            // The lookup uses the agent's host and port, and the name is built from port type Echo
            // and instance id echo1.
            RMIServer server = (RMIServer) ContextHelper.getRMIContext("127.0.0.1", port)
                .lookup(ContextHelper.getRMIServerName("Echo", "echo1"));
            assertTrue(server.test());
            OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(null, "echo", null);
            event.setBody("<EchoRequest><text>ping</text></EchoRequest>");
            OperationEventSerializable reply = server.invoke("echo", event);
            assertTrue(reply.getBodyAsXML(), reply.getBodyAsXML().indexOf("pong") != -1);
            OperationInputEventSerializableObject unknown = new OperationInputEventSerializableObject(null, "nothing", null);
            unknown.setBody("<EchoRequest><text>ping</text></EchoRequest>");
            try {
                // The remote call reports the unknown operation as an OperationException, not as a
                // remote failure.
                server.invoke("nothing", unknown);
                fail("unknown operation accepted");
            } catch (OperationException expected) {
            }
        } finally {
            engine.close();
        }
    }

    /** A receiver without the output class gets a map; the caller, who has the class, does not. */
    @Test
    public void receiverWithoutTheOutputClassLeavesTheReplyAsItIs() throws Exception {
        AgentTestSupport.startAgent();
        RMIServerEngine engine = new RMIServerEngine(METADATA, new RMIBinding(METADATA));
        try {
            // The receiver points at a port that was just free, with the output class
            // no.such.EchoReply.
            engine.registerReceiver("echo", new SocketOperationEventQueue("127.0.0.1", AgentTestSupport.freePort(), "no.such.EchoReply"));
            // The third argument is String's class name, where the first test passes null.
            OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(null, "echo", String.class.getName());
            event.setBody("<EchoRequest><text>ping</text></EchoRequest>");
            // Because the receiver lacks the output class, the engine leaves the reply body in its
            // native form instead of converting it to a Map.
            assertFalse(engine.invoke("echo", event).getBodyNative() instanceof Map);
        } finally {
            engine.close();
        }
    }
}
