package com.i2.x2.context;

/**
 * The named values that components and pages read and write while they run.
 */
public interface ExecutionContext {

    /**
     * Returns the value of the name from the default resolver.
     */
    public Object get(String name);

    /**
     * Returns the value of the name from the resolver registered under the alias.
     */
    public Object get(String name, String resolverAlias);

    /**
     * Sets the value of the name in the default resolver.
     */
    public void set(String name, Object value);
}
