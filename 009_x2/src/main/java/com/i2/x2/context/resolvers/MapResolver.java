/*
 * Resolver backed by one map, either the one passed in or a new HashMap. It ignores the context
 * and any children, and reads and writes the map directly.
 */
package com.i2.x2.context.resolvers;

import com.i2.x2.context.ExecutionContextInternal;
import com.i2.x2.context.Resolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple Map resolver
*/
public class MapResolver implements Resolver
{
    //Internal map.
    Map _defaultResolution = null;

    public MapResolver(Map input)
    {
        // The caller's map is stored as is, so later changes on either side are shared.
        _defaultResolution = input;
    }
    
    public MapResolver()
    {
        this(new HashMap());
    }

    public void initialize(List children)
    {
    }

    public Object get(String name, ExecutionContextInternal ctx)
    {
        return _defaultResolution.get(name);
    }

    public void set(String name, Object value, ExecutionContextInternal ctx)
    {
        _defaultResolution.put(name,value);
    }

}
