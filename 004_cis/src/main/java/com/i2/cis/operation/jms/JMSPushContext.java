/*
 * Validates each pushed output event against the binding's schema, then publishes it through a new
 * JMSPollManager, the same path polled output takes. A validation MessagingException becomes an
 * OperationException, and the event is then not published.
 */
package com.i2.cis.operation.jms;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.operation.rmi.OperationContextRMIServer;
import com.i2.cis.operation.xml.PortType;

/**
 * Lets an initializer publish output events on the topics of the JMS container, as polled
 * output is published.
 */
public class JMSPushContext extends OperationContextRMIServer implements PushContext {

    private JMSIntegrationContainer container;

    public JMSPushContext(JMSIntegrationContainer container, PortType portType, Class outputClass, PortType.Operation operation) {
        super(portType, outputClass, operation);
        this.container = container;
    }

    public void push(OperationEvent event) throws OperationException {
        try {
            container.getBaseBinding().getSchemaValidator().validateOutput(event);
        } catch (MessagingException e) {
            throw new OperationException(e.getMessage(), e);
        }
        // A fresh manager per push; the topic is chosen by the operation name read from the event
        // itself.
        new JMSPollManager(container).handle(event, event.getOperationName());
    }

    public OperationEvent createOutputEvent(String operationName) throws OperationException {
        return createEvent(operationName);
    }
}
