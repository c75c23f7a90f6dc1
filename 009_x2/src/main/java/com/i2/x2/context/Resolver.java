package com.i2.x2.context;

import java.util.List;

/**
 * A source of named values for an execution context.  Resolvers are created by
 * ContextFactory from the resolver definitions, so each needs a public no-arg constructor.
 */
public interface Resolver {

    /**
     * Called once after creation.
     * @param children the aliases of the resolvers included by this one (Strings)
     */
    public void initialize(List children);

    /**
     * Returns the value of the name, or null if this resolver does not know it.
     */
    public Object get(String name, ExecutionContextInternal ctx);

    /**
     * Sets the value of the name.
     */
    public void set(String name, Object value, ExecutionContextInternal ctx);
}
