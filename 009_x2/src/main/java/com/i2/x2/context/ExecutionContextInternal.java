package com.i2.x2.context;

/**
 * The view of an execution context that resolvers are handed.
 */
public interface ExecutionContextInternal extends ExecutionContext {
}
