package com.i2.cis.operation.container;

import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;

import java.util.Map;

import javax.security.auth.Subject;

/**
 * Base of the operation contexts of the containers: holds the subject of the sender, and fills
 * a new event of createEvent() from an object, XML or a map.
 */
public abstract class BaseOperationContext implements OperationContext {

    private Subject subject;

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }

    public OperationEvent createEventFromObject(Object value) throws OperationException {
        OperationEvent event = createEvent();
        event.setBody(value);
        return event;
    }

    public OperationEvent createEventFromXML(String value) throws OperationException {
        OperationEvent event = createEvent();
        event.setBody(value);
        return event;
    }

    public OperationEvent createEventFromMap(Map value) throws OperationException {
        OperationEvent event = createEvent();
        event.setBody(value);
        return event;
    }
}
