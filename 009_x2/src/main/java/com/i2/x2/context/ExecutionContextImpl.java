/*
 * Hands each call to a resolver together with itself, so resolvers can read further names through
 * the same context; unaliased get and set use the constructor's resolver.
 */
package com.i2.x2.context;

/**
 * Execution context over a default resolver; other resolvers are reached by their
 * alias through ContextFactory.
 */
public class ExecutionContextImpl implements ExecutionContext, ExecutionContextInternal {

    private Resolver defaultResolver;

    public ExecutionContextImpl(Resolver defaultResolver) {
        this.defaultResolver = defaultResolver;
    }

    public Object get(String name) {
        return defaultResolver.get(name, this);
    }

    public Object get(String name, String resolverAlias) {
        Resolver resolver = ContextFactory.getResolver(resolverAlias);
        // An unknown alias throws instead of returning null, since null here means an unknown
        // name.
        if (resolver == null) {
            throw new IllegalArgumentException("No resolver with alias: " + resolverAlias);
        }
        return resolver.get(name, this);
    }

    public void set(String name, Object value) {
        defaultResolver.set(name, value, this);
    }
}
