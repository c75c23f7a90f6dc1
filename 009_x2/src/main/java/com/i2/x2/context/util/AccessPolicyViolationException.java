package com.i2.x2.context.util;

/**
 * Thrown when a resolver is asked for an operation its access policy does not allow,
 * such as a set on a read-only resolver.
 */
public class AccessPolicyViolationException extends RuntimeException {
    public AccessPolicyViolationException(String msg) {
        super(msg);
    }
}
