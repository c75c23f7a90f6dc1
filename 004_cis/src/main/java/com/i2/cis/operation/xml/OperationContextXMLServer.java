/*
 * Creates operation events for the single bound operation of this context and sends requests
 * through the messaging client. Both public createEvent methods check the context's operation and
 * then use the private helper. The helper asks the client for a messaging event named by the
 * operation's output event and wraps it in an OperationEventMessaging that carries the operation's
 * name. It also sets the event's metadata type to the operation's output type. request unwraps the
 * input event, sends it with the timeout and wraps the reply. In every path a MessagingException
 * is rethrown as an OperationException.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.messaging.MessagingClient;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.operation.container.BaseOperationContext;
import com.i2.cis.operation.wment.EnterpriseBinding;

/**
 * The operation context of the XML-over-messaging operation server: events it creates are
 * messaging events of the operation's output event, and requests go through the messaging client.
 */
public class OperationContextXMLServer extends BaseOperationContext {

    protected EnterpriseBinding.Operation operation;
    protected OperationEvent event;
    protected MessagingClient client;
    protected OperationInitializer initializer;

    public OperationContextXMLServer(EnterpriseBinding.Operation operation, OperationEvent event,
                                     MessagingClient client, OperationInitializer initializer) {
        this.operation = operation;
        this.event = event;
        this.client = client;
        this.initializer = initializer;
    }

    public OperationInitializer getOperationInitializer() {
        return initializer;
    }

    public OperationEvent createEvent() throws OperationException {
        if (operation == null) {
            throw new OperationException("No operation to create an event for");
        }
        return createEvent(operation);
    }

    /**
     * The context knows only the binding of its own operation, so only that operation's output
     * event can be created by name.
     */
    public OperationEvent createEvent(String operationName) throws OperationException {
        // A null operation or any other name fails; for example, a context bound to "getOrder"
        // that is asked for "putOrder" throws instead of creating an event.
        if (operation == null || !operation.getOperation().getName().equals(operationName)) {
            throw new OperationException("Cannot create an event for operation " + operationName + " in this context");
        }
        return createEvent(operation);
    }

    private OperationEvent createEvent(EnterpriseBinding.Operation op) throws OperationException {
        try {
            OperationEventMessaging result =
                new OperationEventMessaging(client.createEvent(op.getOutputEventName()), op.getOperation().getName());
            // The metadata type is set on the inner messaging event, because the wrapper keeps
            // only the operation name.
            result.getEvent().setMetadataType(op.getOperation().getOutputType());
            return result;
        } catch (MessagingException e) {
            throw new OperationException("MessagingException: ", e);
        }
    }

    public OperationEvent request(OperationEvent inputEvent, int defaultTimeout) throws OperationException {
        try {
            // The cast needs the input to be an OperationEventMessaging, as the events created
            // here are; any other OperationEvent fails with ClassCastException. The reply is named
            // after the input event's operation, not after anything in the reply.
            return new OperationEventMessaging(
                client.request(((OperationEventMessaging) inputEvent).getEvent(), defaultTimeout),
                inputEvent.getOperationName());
        } catch (MessagingException e) {
            throw new OperationException("MessagingException: ", e);
        }
    }
}
