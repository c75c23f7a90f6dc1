/*
 * Gives container-side handlers a context tied to a port type and, optionally, one operation. It
 * builds output events from the operation metadata and refuses outbound requests.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.messaging.rmi.OperationOutputEventSerializableObject;
import com.i2.cis.operation.container.BaseOperationContext;
import com.i2.cis.operation.xml.PortType;

/**
 * The operation context handed to the handlers of the RMI, JMS and local containers. Events it
 * creates are output events of its operation.
 */
public class OperationContextRMIServer extends BaseOperationContext {

    protected PortType portType;
    protected Class outputClass;
    protected PortType.Operation operation;

    /**
     * operation and outputClass may be null, as in the EJB push context; then only the by-name
     * createEvent succeeds.
     */
    public OperationContextRMIServer(PortType portType, Class outputClass, PortType.Operation operation) {
        this.portType = portType;
        this.outputClass = outputClass;
        this.operation = operation;
    }

    /**
     * The initializer comes from the port type, not from the bound operation.
     */
    public OperationInitializer getOperationInitializer() {
        return portType.getInitializer();
    }

    /**
     * Uses the bound operation; throws when the context was built without one.
     */
    public OperationEvent createEvent() throws OperationException {
        if (operation == null) {
            throw new OperationException("No operation to create an event for");
        }
        return createEvent(operation);
    }

    /**
     * An unknown name throws, with the name in the message, instead of returning null.
     */
    public OperationEvent createEvent(String operationName) throws OperationException {
        PortType.Operation op = portType.getOperation(operationName);
        if (op == null) {
            throw new OperationException("no operation defined for operation name: " + operationName);
        }
        return createEvent(op);
    }

    /**
     * The event takes the operation's output class name and name, and its type is set from the
     * operation's output type.
     */
    protected OperationEventSerializable createEvent(PortType.Operation op) {
        OperationOutputEventSerializableObject event =
            new OperationOutputEventSerializableObject(op.getOutputClassName(), op.getName());
        event.setType(op.getOutputType());
        return event;
    }

    /**
     * A container-side context has no transport to send requests on.
     */
    public OperationEvent request(OperationEvent inputEvent, int defaultTimeout) throws OperationException {
        throw new OperationException("request is not supported in this operation context");
    }
}
