package com.i2.x2.context;

import java.util.List;
import java.util.Map;

/**
 * A resolver that also takes the init attributes of its definition.
 */
public interface Resolver2 extends Resolver {

    /**
     * Called once after creation instead of initialize(List).
     * @param children the aliases of the resolvers included by this one
     * @param atts the init attributes, name to value
     */
    public void initialize(List children, Map atts);
}
