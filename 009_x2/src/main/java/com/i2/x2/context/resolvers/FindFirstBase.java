package com.i2.x2.context.resolvers;

import com.i2.x2.context.ContextFactory;
import com.i2.x2.context.ExecutionContextInternal;
import com.i2.x2.context.Resolver;

import java.util.Iterator;
import java.util.List;

/**
 * Base of the resolvers that fall back on the resolvers they include: the first
 * non-null value among them wins.
 */
public abstract class FindFirstBase
{
    /**
     * Asks the resolvers of the child aliases in order and returns the first value
     * that is not null, or null if none has one.
     */
    protected Object resolve(String name, ExecutionContextInternal ctx, List childAliases)
    {
        if (childAliases == null)
        {
            return null;
        }
        for (Iterator it = childAliases.iterator(); it.hasNext(); )
        {
            Resolver resolver = ContextFactory.getResolver((String) it.next());
            if (resolver != null)
            {
                Object result = resolver.get(name, ctx);
                if (result != null)
                {
                    return result;
                }
            }
        }
        return null;
    }
}
