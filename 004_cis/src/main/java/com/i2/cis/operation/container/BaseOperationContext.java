package com.i2.cis.operation.container;

import com.i2.cis.api.operation.OperationContext;

import javax.security.auth.Subject;

/**
 * Base of the operation contexts of the containers: holds the subject of the sender.
 */
public abstract class BaseOperationContext implements OperationContext {

    private Subject subject;

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }
}
