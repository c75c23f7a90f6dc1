/*
 * Validates each pushed output event against the binding's schema, offers it to MessageLogger,
 * then hands it to RMIServerEngine.sendEvent for delivery to the registered receivers.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.operation.xml.MessageLogger;
import com.i2.cis.operation.xml.PortType;

/**
 * Lets an initializer push output events to the receivers registered with the RMI container.
 */
public class RMIPushContext extends OperationContextRMIServer implements PushContext {

    private RMIServerEngine container;

    public RMIPushContext(RMIServerEngine container, PortType portType, Class outputClass, PortType.Operation operation) {
        super(portType, outputClass, operation);
        this.container = container;
    }

    public void push(OperationEvent event) throws OperationException {
        try {
            // A validation failure is rethrown as an OperationException before logging or sending,
            // so an invalid event reaches no receiver.
            container.getBaseBinding().getSchemaValidator().validateOutput(event);
        } catch (MessagingException e) {
            throw new OperationException(e.getMessage(), e);
        }
        MessageLogger.tryLogging(container.getBaseBinding(), event, false);
        container.sendEvent(event);
    }

    public OperationEvent createOutputEvent(String operationName) throws OperationException {
        return createEvent(operationName);
    }
}
