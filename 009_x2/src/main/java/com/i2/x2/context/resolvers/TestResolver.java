package com.i2.x2.context.resolvers;

import com.i2.x2.context.ExecutionContextInternal;
import com.i2.x2.context.Resolver;

import java.util.List;

/**
 * This is a test resolver. it throws an exception if you request the
 * ThrowRuntimeException value.
 */
public class TestResolver extends FindFirstBase implements Resolver
{
    // List of children aliases
    List children = null;
    public void initialize(List children)
    {
        this.children = children;
    }

    public Object get(String name, ExecutionContextInternal ctx)
    {
        Object result = null;
        // The name is matched without regard to case, and a null name throws a
        // NullPointerException. Every other name resolves to null, and the children are never
        // consulted.
        if (name.equalsIgnoreCase("ThrowRuntimeException"))
        {
            throw new RuntimeException(
            "testing engine exception handling");
        }
      return result;
    }

    public void set(String name, Object value, ExecutionContextInternal ctx)
    {
    }

} // TestResolver class
